/*
 * Animates the pager to page index 1, suspending until the animation ends.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToSecondPageCoroutine(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
