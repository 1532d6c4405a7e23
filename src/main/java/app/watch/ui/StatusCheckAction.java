/*
 * Click callback with three branches. Tasks 0 and 1 pass a map point to a callback and then scroll
 * a pager, each with its own scroll routine; any other task marks an update check as running and
 * starts it. The first constructor takes task from its argument, the second always sets 2, and the
 * untyped fields hold different types in each case.
 */
package app.watch.ui;

import android.content.Context;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import app.kml.MapPoint;

public final class StatusCheckAction implements kotlin.jvm.functions.Function0 {
    public final int task;
    public final Object $it;
    public final Object $context;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final Object $isBusyState;

    public StatusCheckAction(kotlin.jvm.functions.Function1 valueCallback, MapPoint point, kotlinx.coroutines.CoroutineScope coroutineScope, PagerState pagerState, int i) {
        this.task = i;
        this.$it = valueCallback;
        this.$context = point;
        this.$scope = coroutineScope;
        this.$isBusyState = pagerState;
    }

    /**
     * Fills the same fields with two MutableStates and a Context, which only the default branch
     * reads, so task is set to 2.
     */
    public StatusCheckAction(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, Context context, MutableState mutableState2) {
        this.task = 2;
        this.$scope = coroutineScope;
        this.$it = mutableState;
        this.$context = context;
        this.$isBusyState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.task) {
            case 0:
                ((kotlin.jvm.functions.Function1) this.$it).invoke((MapPoint) this.$context);
                // The callback runs before the scroll is launched, and invoke returns without
                // waiting for the scroll.
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> ScrollToPageCoroutine2Kt.scrollToPage2((PagerState) this.$isBusyState, c));
                return kotlin.Unit.INSTANCE;
            case 1:
                ((kotlin.jvm.functions.Function1) this.$it).invoke((MapPoint) this.$context);
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> ScrollToPageCoroutineKt.scrollToPageCoroutine((PagerState) this.$isBusyState, c));
                return kotlin.Unit.INSTANCE;
            default:
                MutableState statusState = (MutableState) this.$it;
                // Set before launch, so the status reads checking from the moment of the click
                // even if the coroutine has not started yet. The same state is then handed to the
                // coroutine along with the Context and the other state.
                statusState.setValue("checking");
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> UpdateCheckCoroutineKt.updateCheckCoroutine((Context) this.$context, (MutableState) this.$isBusyState, statusState, c));
                return kotlin.Unit.INSTANCE;
        }
    }
}
