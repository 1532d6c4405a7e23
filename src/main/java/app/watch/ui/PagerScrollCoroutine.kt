/*
 * Jumps the pager to page index 2, retrying with an animated scroll if the instant jump throws.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToPage(pagerState: PagerState) {
    try {
        pagerState.scrollToPage(2)
    } catch (e: Exception) {
        pagerState.animateScrollToPage(2)
    }
}
