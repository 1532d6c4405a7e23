/*
 * Suspending action that jumps the pager to page index 2, animating there instead if the instant
 * scroll throws.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

class PagerScrollAction(private val pagerState: PagerState) {
    suspend operator fun invoke() {
        try {
            pagerState.scrollToPage(2)
        } catch (_: Exception) {
            pagerState.animateScrollToPage(2)
        }
    }
}
