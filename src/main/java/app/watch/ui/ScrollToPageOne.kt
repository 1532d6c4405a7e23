/*
 * Animates the pager to page index 1; it suspends, so it must be called from a coroutine.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

class ScrollToPageOne(private val pagerState: PagerState) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(1)
    }
}
