/*
 * Animates the first pager to page 2, then the second to page 0.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollPagersSequence(firstPager: PagerState, secondPager: PagerState) {
    firstPager.animateScrollToPage(2)
    secondPager.animateScrollToPage(0)
}
