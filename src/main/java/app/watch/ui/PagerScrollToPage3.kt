/*
 * Suspends while the pager animates to page index 3, counting from zero.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

private suspend fun PagerScrollToPage3(pagerState: PagerState) { pagerState.animateScrollToPage(3) }
