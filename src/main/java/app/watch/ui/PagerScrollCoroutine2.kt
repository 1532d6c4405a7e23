package app.watch.ui

import androidx.compose.foundation.pager.PagerState

// Animates the pager to page 2.
class PagerScrollCoroutine2(private val pagerState: PagerState) {
    /**
     * Page indices are zero-based, so this targets the third page.
     */
    suspend fun run() {
        pagerState.animateScrollToPage(2)
    }
}
