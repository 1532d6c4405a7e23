/*
 * Animates the given pager back to its first page, index zero.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToFirst(pagerState: PagerState) {
    pagerState.animateScrollToPage(0)
}
