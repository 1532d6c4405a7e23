/*
 * Animates the given pager to page index 2, suspending until the scroll animation finishes.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPage2(pagerState: PagerState) {
	pagerState.animateScrollToPage(2)
}
