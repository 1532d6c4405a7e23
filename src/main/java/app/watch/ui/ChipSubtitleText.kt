/*
 * Renders a friend's secondary line as a single text that joins distance and status with a bullet,
 * in a fixed color at 9 sp, cut with an ellipsis after one line.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

class ChipSubtitleText(private val friend: WatchFriend) : @Composable (RowScope) -> Unit {
                        @Composable
                        override operator fun invoke(row: RowScope) {
                            // Both fields are interpolated as they are, so any formatting of the
                            // distance must already be in the friend object.
                            Text(
                                text = "${friend.distance} • ${friend.status}",
                                color = Color(0xFF00E5FF),
                                fontSize = 9.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
