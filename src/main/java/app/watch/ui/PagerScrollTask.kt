/*
 * Animates the given pager to page index 2 and suspends until the scroll finishes.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

class PagerScrollTask(private val pagerState: PagerState) {
    suspend fun scrollToPage() {
        pagerState.animateScrollToPage(2)
    }
}
