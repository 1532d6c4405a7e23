package app.watch.ui

import androidx.compose.foundation.pager.PagerState

class PagerScrollToFirstPage(private val pagerState: PagerState) {
    /**
     * Smoothly scrolls the pager back to the first page (page 0).
     */
    suspend operator fun invoke() {
        // Suspends until the animation finishes, so it must be called from a coroutine, not from
        // composition.
        pagerState.animateScrollToPage(0)
    }
}
