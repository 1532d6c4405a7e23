/*
 * Jumps the pager straight to page 3; if that throws, it tries again by animating to the same
 * page.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState

suspend fun PagerScrollWithFallback(pagerState: PagerState) {
                        try {
                            pagerState.scrollToPage(3)
                        } catch (e: Exception) {
                            pagerState.animateScrollToPage(3)
                        }
                    }
