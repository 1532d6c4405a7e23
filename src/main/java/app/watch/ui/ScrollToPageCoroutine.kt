/*
 * Animates the pager to page index 3, suspending until the scroll finishes.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPageCoroutine(pagerState: PagerState) { pagerState.animateScrollToPage(3) }
