/*
 * Suspends until the pager has animated to index 1, its second page.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToSecondPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
