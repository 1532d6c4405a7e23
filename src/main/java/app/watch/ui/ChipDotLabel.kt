/*
 * Draws a one-line label for a friend entry: a small filled circle in the friend's color, then the
 * friend's name in bold. The class is itself a composable function that takes a RowScope, so an
 * instance can be passed where a chip expects a label lambda. The row-scope argument is not used;
 * the layout comes from the inner Row, which centres the dot and the text vertically.
 */
package app.watch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

class ChipDotLabel(private val friend: WatchFriend) : @Composable (RowScope) -> Unit {
                        @Composable
                        override operator fun invoke(row: RowScope) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // An 8 dp box is clipped to a circle and filled with
                                // Color(friend.color). The clip comes before the background so
                                // that the fill takes the round shape instead of a square.
                                Box(
                                    modifier = Modifier
                                        .size(8.dp)
                                        .clip(CircleShape)
                                        .background(Color(friend.color))
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    text = friend.name,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Bold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
