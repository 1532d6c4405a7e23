/*
 * Draws one full-width row of three rounded chips, spaced 4dp apart and centred, as a scaling lazy
 * list item. The starred chip writes straight into the shared starred state, so any reader of that
 * state sees the flip at once. The reminder chip only reports taps, through ReminderStepAction and
 * the two callbacks. Its label and colours come from the constructor values, so it changes only
 * when the caller builds the row again with new remindersEnabled and reminderMinutes. The test
 * chip just forwards taps to onTestClick.
 */
package app.watch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

/**
 * starred is the only field this class changes. The others are read-only values plus callbacks,
 * and starredIds only supplies the count shown on the first chip.
 */
class TimelineControlsRow(
    val remindersEnabled: Boolean,
    val onToggleReminders: (Boolean) -> Unit,
    val onReminderMinutesChange: (Int) -> Unit,
    val reminderMinutes: Int,
    val onTestClick: () -> Unit,
    val starred: MutableState<Boolean>,
    val starredIds: Set<String>,
) {
    /**
     * Lets callers render the row by calling the instance like a function, as row(scope), from
     * inside a list item.
     */
    @Composable @kotlin.jvm.JvmName("invoke")
    operator fun invoke(scope: ScalingLazyListItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // ⭐ STARRED
            Box(
                Modifier.clip(RoundedCornerShape(8.dp))
                    .background(
                        if (starred.value) Color(0xFFFFD700)
                        else Color(0x33222222)
                    )
                    .border(1.dp, Color(0xFFFFD700), RoundedCornerShape(8.dp))
                    .clickable(onClick = { starred.value = !starred.value })
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The size is read on every recomposition and shown in both states, so with three
                // ids the chip reads "★ Starred (3)" or "☆ Starred (3)".
                val n = starredIds.size
                // The text colour flips against the background: black on the filled chip when
                // starred, and the border colour on the translucent chip otherwise.
                Text(
                    text = if (starred.value) "★ Starred ($n)" else "☆ Starred ($n)",
                    color = if (starred.value) Color.Black else Color(0xFFFFD700),
                    fontSize = 8.5.sp, fontWeight = FontWeight.Bold,
                )
            }

            // 🔔 NOTIFY
            Box(
                Modifier.clip(RoundedCornerShape(8.dp))
                    .background(
                        if (remindersEnabled) Color(0x3300E5FF)
                        else Color(0x33222222)
                    )
                    .border(1.dp,
                        if (remindersEnabled) Color(0xFF00E5FF) else Color.Gray,
                        RoundedCornerShape(8.dp))
                    .clickable(onClick = {
                        // Turns alerts on at 5 minutes, then steps 5 → 10 → 15 → 30 → off
                        ReminderStepAction(remindersEnabled, onToggleReminders, onReminderMinutesChange, reminderMinutes).invoke()
                    })
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // With reminderMinutes 15 the chip reads "🔔 15m"; when disabled the count is hidden.
                Text(
                    text = if (remindersEnabled) "🔔 ${reminderMinutes}m" else "🔕 OFF",
                    color = if (remindersEnabled) Color(0xFF00E5FF) else Color.Gray,
                    fontSize = 8.5.sp, fontWeight = FontWeight.Bold,
                )
            }

            // ⚡ TEST
            Box(
                Modifier.clip(RoundedCornerShape(8.dp))
                    .background(Color(0x33FFA726))
                    .border(1.dp, Color(0xFFFFA726), RoundedCornerShape(8.dp))
                    .clickable(onClick = { onTestClick() })
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Label and colours are fixed, so the chip holds no state and each tap simply
                // calls onTestClick.
                Text("⚡ Test", color = Color(0xFFFFA726),
                    fontSize = 8.5.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
