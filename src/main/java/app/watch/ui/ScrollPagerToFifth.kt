package app.watch.ui

suspend fun scrollPagerToFifth(pagerState: androidx.compose.foundation.pager.PagerState) {
    try {
        // Page index is zero-based, so 4 targets the fifth page.
        pagerState.scrollToPage(4)
    } catch (e: Exception) {
        // Fall back to an animated scroll when the instant jump fails
        pagerState.animateScrollToPage(4)
    }
}
