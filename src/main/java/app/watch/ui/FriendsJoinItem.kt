/*
 * Renders one row of squad actions inside a scaling lazy list. "Join Code" only sets the shared
 * newSquadState flag to true, so whoever owns that state reacts to it. "New Squad" and "Leave"
 * wrap their callbacks in DelegatingAction instances. "Leave" appears only when a join code is
 * present. Callers pass the callbacks and state through the constructor, and the list invokes the
 * object as an item composable.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

internal class FriendsJoinItem(
    private val onJoinClick: () -> Unit,
    private val joinCode: String,
    private val onLeaveClick: () -> Unit,
    private val newSquadState: MutableState<Boolean>,
) : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // The buttons sit centered as a group with 6dp gaps and are top aligned, so buttons of
        // different heights line up at their top edges.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // A keyless remember keeps one lambda instance for the whole time the item stays
            // composed, so the click modifier is not handed a new lambda on each recomposition.
            val joinCodeClick = remember { { newSquadState.value = true } }
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF00E5FF))
                    .clickable(onClick = joinCodeClick)
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "🔑 Join Code",
                    color = Color.Black,
                    fontSize = 9.5.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Keying on onJoinClick rebuilds the wrapper whenever the caller passes a different
            // callback, so a stale callback is never kept.
            val newSquadClick = remember(onJoinClick) { DelegatingAction(10, onJoinClick) }
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF1E3A5F))
                    .border(1.dp, Color(0xFF00E5FF), RoundedCornerShape(10.dp))
                    .clickable(onClick = newSquadClick)
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "➕ New Squad",
                    color = Color.White,
                    fontSize = 9.5.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // A code that is empty or only whitespace, such as "" or "  ", hides the Leave button.
            // Because this remember sits inside the condition, hiding the button drops the
            // wrapper, and showing it again builds a new one.
            if (!joinCode.isBlank()) {
                // This is keyed on onLeaveClick for the same reason as the New Squad wrapper.
                val leaveClick = remember(onLeaveClick) { DelegatingAction(11, onLeaveClick) }
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0xFF4A1818))
                        .clickable(onClick = leaveClick)
                        .padding(horizontal = 7.dp, vertical = 5.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "🚪 Leave",
                        color = Color(0xFFFF8080),
                        fontSize = 9.5.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
