/*
 * Click callback that starts one pager scroll coroutine in the given scope, with task choosing
 * which of nine scroll routines runs. invoke returns as soon as the coroutine is launched, without
 * waiting for the scroll to finish, and always returns Unit. Each launch adds nothing to the
 * scope's context and uses default start, so the scroll runs on the scope's own dispatcher and is
 * cancelled together with the scope.
 */
package app.watch.ui;

import androidx.compose.foundation.pager.PagerState;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PageScrollAction implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke. The values 0 to 7 each have their own case, and every other
     * value, negatives included, falls to the default.
     */
    public final int task;
    /**
     * Scope that owns the launched coroutines. If it is already cancelled, the new job is
     * cancelled before its scroll body can run.
     */
    public final CoroutineScope $scope;
    public final PagerState $pagerState;

    public PageScrollAction(CoroutineScope coroutineScope, PagerState pagerState, int task) {
        this.task = task;
        this.$scope = coroutineScope;
        this.$pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.task) {
            case 0:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ScrollPagerToThirdKt.scrollPagerToThird(this.$pagerState, c));
                return kotlin.Unit.INSTANCE;
            case 1:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ScrollPagerToFirstKt.scrollPagerToFirst(this.$pagerState, c));
                return kotlin.Unit.INSTANCE;
            case 2:
                // Cases 2, 5 and 7 construct a new helper object on every launch and call its
                // invoke with the continuation, rather than calling a static function.
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PagerScrollToFirstPage(this.$pagerState).invoke(c));
                return kotlin.Unit.INSTANCE;
            case 3:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ScrollToSecondPageCoroutineKt.scrollToSecondPageCoroutine(this.$pagerState, c));
                return kotlin.Unit.INSTANCE;
            case 4:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PagerScrollWithFallbackKt.PagerScrollWithFallback(this.$pagerState, c));
                return kotlin.Unit.INSTANCE;
            case 5:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ScrollToPageOne(this.$pagerState).invoke(c));
                return kotlin.Unit.INSTANCE;
            case 6:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ScrollPagerToFifthKt.scrollPagerToFifth(this.$pagerState, c));
                return kotlin.Unit.INSTANCE;
            case 7:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PagerScrollAction(this.$pagerState).invoke(c));
                return kotlin.Unit.INSTANCE;
            default:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PagerScrollCoroutineKt.scrollPagerToPage(this.$pagerState, c));
                return kotlin.Unit.INSTANCE;
        }
    }
}
