/*
 * Renders one row of a scrolling watch lineup list for the slot at the given index. Each
 * composition derives the row's flags from the constructor inputs: starred set membership,
 * conflict map keys, and the current time compared with the slot's parsed start and end. Those
 * flags pick the border and text colors and decide which badges appear. Taps on the row or the
 * star box go to ItemClickAction, and a long press calls onOpenDetails.
 */
package app.watch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.kml.ArtistSlot
import app.kml.LineupSchedule

/**
 * Holds everything a row needs so it can be passed to the list as item content that takes the item
 * scope and an index; only the keys of conflictsById are read, never its values.
 */
internal class CompassItemContent(
    private val items: List<ArtistSlot>,
    private val starredIds: Set<String>,
    private val conflictsById: Map<String, Any>,
    private val nowMinutes: Int,
    private val onOpenDetails: (String) -> Unit,
    private val stage: String,
    private val onToggleStar: (String) -> Unit,
) : @Composable (ScalingLazyListItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope, index: Int) {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        val id = item.id
        val isStarred = starredIds.contains(id)
        // A conflict counts only for starred slots, so an entry for an unstarred id shows no badge
        // and no conflict border.
        val hasConflict = isStarred && conflictsById.containsKey(item.id)
        val startMin = LineupSchedule.parseMinutes(item.start)
        val endMin = LineupSchedule.parseMinutes(item.end)
        // Half-open interval: with startMin 1200 and endMin 1260, a nowMinutes of 1200 is live and
        // 1260 is not. If endMin is not greater than startMin, the slot is never live.
        val isLive = startMin <= nowMinutes && nowMinutes < endMin
        val bgColor = Color(3709606940) // 0xDD1C1C1C
        // The first match wins, so live outranks conflict and conflict outranks starred; a live,
        // conflicting, starred slot gets the live border but still shows both badges.
        val borderColor =
            when {
                isLive -> Color(4278248959)
                hasConflict -> Color(4294922834)
                isStarred -> Color(2298468096)
                else -> Color(860111940) // 0x33444444
            }

        // Kept across recompositions until onOpenDetails or stage changes; a long press passes the
        // constructor's stage string, which is the same for every row, not the slot's id.
        val onOpenDetailsAction = remember(onOpenDetails, stage) { { onOpenDetails(stage) } }
        // The row tap and the star tap both use ItemClickAction with the same callback and item,
        // differing only in the trailing argument, 0 here and 1 below.
        val onItemClick = remember(onToggleStar, item) { ItemClickAction(onToggleStar, item, 0) }
        // The outer 2dp padding lies outside the clip and the click area, leaving a gap between
        // rows that ignores touches; clip comes before background and border so both follow the
        // 14dp corners.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 2.dp)
                .then(
                    Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(bgColor)
                        .border(1.dp, borderColor, RoundedCornerShape(14.dp))
                        .combinedClickable(
                            onClick = onItemClick,
                            onLongClick = onOpenDetailsAction
                        )
                        .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp)
                )

        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Takes all the width left after the 28dp star box, which keeps the star at the
                // right edge.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .weight(1f)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                    ) {
                        // weight with fill false lets the id shrink and ellipsize so the badges
                        // stay in view, without stretching when the id is short.
                        Text(
                            item.id,
                            modifier = Modifier.weight(1f, fill = false),
                            color =
                                if (isLive) Color(4278248959)
                                else Color.White,
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // The badge text reuses the live border color, so the border, name and
                        // badge match.
                        if (isLive) {
                            Spacer(Modifier.width(4.dp))
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(Color(855696895))
                                    .padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp)
                            ) {
                                Text(
                                    "LIVE",
                                    color = Color(4278248959),
                                    fontSize = 7.5.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                        // Shown next to LIVE when both apply, in the same color as the conflict
                        // border.
                        if (hasConflict) {
                            Spacer(Modifier.width(4.dp))
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(Color(872370770))
                                    .padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp)
                            ) {
                                Text(
                                    "\u26a1 CONFLICT",
                                    color = Color(4294922834),
                                    fontSize = 7.5.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                    Text(
                        "${formatTime(item.start)} - ${formatTime(item.end)}",
                        color = Color.LightGray,
                        fontSize = 9.5.sp
                    )
                }
                // A tap inside this box is handled by its own clickable rather than the row's, so
                // starring does not also fire the row click.
                val onStarClick = remember(onToggleStar, item) { ItemClickAction(onToggleStar, item, 1) }
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(28.dp)
                        .clickable(onClick = onStarClick)
                ) {
                    // Shows one of two glyphs, chosen by isStarred, in its own color when starred
                    // and in gray otherwise.
                    Text(
                        if (isStarred) "\u2605" else "\u2606",
                        color =
                            if (isStarred) Color(4294956800)
                            else Color.Gray,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}
