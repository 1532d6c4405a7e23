/*
 * Animates the pager to page index 2, its third page.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToThird(pagerState: PagerState) {
    pagerState.animateScrollToPage(2)
}
