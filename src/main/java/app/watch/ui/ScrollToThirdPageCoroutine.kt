package app.watch.ui

import androidx.compose.foundation.pager.PagerState

/**
 * Jumps the pager to index 2 at once, and retries with an animated scroll if the jump throws.
 */
suspend fun scrollToThirdPageCoroutine(pagerState: PagerState) {
    try {
        pagerState.scrollToPage(2)
    } catch (e: Exception) {
        pagerState.animateScrollToPage(2)
    }
}
