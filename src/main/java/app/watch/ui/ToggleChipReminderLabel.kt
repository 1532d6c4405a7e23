/*
 * A singleton composable label for a reminder toggle chip, showing fixed semibold 11 sp text that
 * starts with an alarm-clock emoji. As an object it holds no state, so one instance serves every
 * use; the row scope is ignored.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

object ToggleChipReminderLabel : @Composable (RowScope) -> Unit {
                        @Composable
                        override operator fun invoke(row: RowScope) {
                            Text(
                                text = "⏰ Set Time Reminders",
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
