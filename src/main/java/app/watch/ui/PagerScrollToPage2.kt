/*
 * Suspends while the pager animates to page index 2, counting from zero.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

private suspend fun PagerScrollToPage2(pagerState: PagerState) { pagerState.animateScrollToPage(2) }
