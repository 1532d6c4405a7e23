/*
 * Draws one selectable row of a compass theme list, picking the theme by position and rendering it
 * in one of two layouts. The caller owns the selection: it passes the current style in as
 * selectedTheme and receives taps through onSelect. The row holds no state and redraws when
 * selectedTheme changes. Both layouts derive the same display name from the style, and the card
 * layout adds a description and an accent colour for each style.
 */
package app.watch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.RadioButton
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip

/**
 * One row of the theme list. Variant 0 shows a ToggleChip; any other variant shows a
 * bordered card with the theme's name, description and a check mark when selected.
 */
class ThemeChipItem(
    val themes: List<CompassStyle>,
    val customName: String?,
    val selectedTheme: CompassStyle?,
    val onSelect: (CompassStyle) -> Unit,
    val variant: Int
) : @Composable (ScalingLazyListItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope, index: Int) {
        // index must lie in 0 until themes.size, or the lookup throws IndexOutOfBoundsException.
        val theme = themes[index]
        // Only 0 selects the chip layout; every other value, negative ones included, falls through
        // to the card.
        when (variant) {
            0 -> {
                // This when is exhaustive over CompassStyle, so adding a style fails to compile
                // here and in the three card tables until each one handles it.
                val label = when (theme) {
                    CompassStyle.CLASSIC -> "🧭 Classic Navigator"
                    CompassStyle.DINO -> "🦖 Laser Rex"
                    CompassStyle.SPACE -> "🌌 Space Gaia"
                    CompassStyle.STEAMPUNK -> "⚙️ Steampunk Gaia"
                    CompassStyle.GOTHIC -> "🖤 NiteHarts"
                    // With customName null the custom style reads "✨ AI Custom"; a set name such
                    // as "Ocean" gives "✨ Ocean".
                    CompassStyle.CUSTOM -> "✨ " + (customName ?: "AI Custom")
                }
                val isActive = selectedTheme == theme
                // onCheckedChange ignores the new checked value and always reports this theme, so
                // tapping the active chip selects it again instead of clearing the selection.
                ToggleChip(
                    checked = isActive,
                    onCheckedChange = { onSelect(theme) },
                    label = LabelText(label, isActive),
                    toggleControl = { RadioButton(isActive) },
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 1.dp)
                )
            }
            else -> {
                // These labels must stay identical to the chip layout's labels.
                val displayName = when (theme) {
                    CompassStyle.CLASSIC -> "🧭 Classic Navigator"
                    CompassStyle.DINO -> "🦖 Laser Rex"
                    CompassStyle.SPACE -> "🌌 Space Gaia"
                    CompassStyle.STEAMPUNK -> "⚙️ Steampunk Gaia"
                    CompassStyle.GOTHIC -> "🖤 NiteHarts"
                    CompassStyle.CUSTOM -> "✨ " + (customName ?: "AI Custom")
                }
                val shortDesc = when (theme) {
                    CompassStyle.CLASSIC -> "Clean high-contrast minimalist dial"
                    CompassStyle.DINO -> "Cyber dino armor & glowing eyes"
                    CompassStyle.SPACE -> "Lightspeed warp drive & rainbow stars"
                    CompassStyle.STEAMPUNK -> "Interlocking gunmetal cogs & Gaia dial"
                    CompassStyle.GOTHIC -> "Gothic dark fire & animated flames"
                    CompassStyle.CUSTOM -> "AI Studio personalized custom theme"
                }
                // This accent colour is used for the border, the title and the check mark of the
                // selected card only.
                val themeColor = when (theme) {
                    CompassStyle.CLASSIC -> androidx.compose.ui.graphics.Color(0xFF4CAF50)
                    CompassStyle.DINO -> androidx.compose.ui.graphics.Color(0xFFFF3333)
                    CompassStyle.SPACE -> androidx.compose.ui.graphics.Color(0xFF00E5FF)
                    CompassStyle.STEAMPUNK -> androidx.compose.ui.graphics.Color(0xFFFFB74D)
                    CompassStyle.GOTHIC -> androidx.compose.ui.graphics.Color(0xFFFF5252)
                    CompassStyle.CUSTOM -> androidx.compose.ui.graphics.Color(0xFFFFD700)
                }
                val isSelected = selectedTheme == theme
                // Modifier order matters here. The outer padding sits outside the rounded clip,
                // and the clip precedes the background so the fill is rounded. clickable comes
                // before the inner padding, so the whole card, including its padding, takes taps.
                androidx.compose.foundation.layout.Box(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 3.dp)
                        .clip(androidx.compose.foundation.shape.RoundedCornerShape(12.dp))
                        .background(if (isSelected) androidx.compose.ui.graphics.Color(0x33202030) else androidx.compose.ui.graphics.Color(0x2214141E))
                        .border(
                            width = if (isSelected) 1.5.dp else 1.dp,
                            color = if (isSelected) themeColor else androidx.compose.ui.graphics.Color(0x33FFFFFF),
                            shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp)
                        )
                        .clickable { onSelect(theme) }
                        .padding(horizontal = 10.dp, vertical = 7.dp)
                ) {
                    androidx.compose.foundation.layout.Row(
                        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the text column all the width left after the check
                        // mark, which keeps the mark at the right edge.
                        androidx.compose.foundation.layout.Column(
                            modifier = androidx.compose.ui.Modifier.weight(1f)
                        ) {
                            Text(
                                text = displayName,
                                color = if (isSelected) themeColor else androidx.compose.ui.graphics.Color.White,
                                fontSize = 11.sp,
                                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                            )
                            // A long description is cut to one line with an ellipsis, so it never
                            // adds height to the card.
                            Text(
                                text = shortDesc,
                                color = androidx.compose.ui.graphics.Color.LightGray,
                                fontSize = 8.5.sp,
                                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        // The check mark appears only on the selected card; on unselected cards
                        // the text column fills the whole row.
                        if (isSelected) {
                            Text(
                                text = "✓",
                                color = themeColor,
                                fontSize = 13.sp,
                                fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold
                            )
                        }
                    }
                }
            }
        }
    }
}
