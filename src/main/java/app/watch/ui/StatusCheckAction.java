package app.watch.ui;

import android.content.Context;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import app.kml.MapPoint;

/**
 * Fields are shared Object slots whose meaning depends on task. Tasks 0 and 1 hold a callback, a
 * point and a pager; task 2 holds the status state, a Context and the update info state.
 */
public final class StatusCheckAction implements kotlin.jvm.functions.Function0 {
    public final int task;
    public final Object $callbackOrStatus;
    public final Object $pointOrContext;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final Object $pagerOrUpdateInfo;

    /**
     * Only task 0 or 1 fits this constructor. Any other value reaches the default branch and fails
     * the MutableState cast.
     */
    public StatusCheckAction(kotlin.jvm.functions.Function1 valueCallback, MapPoint point, kotlinx.coroutines.CoroutineScope coroutineScope, PagerState pagerState, int task) {
        this.task = task;
        this.$callbackOrStatus = valueCallback;
        this.$pointOrContext = point;
        this.$scope = coroutineScope;
        this.$pagerOrUpdateInfo = pagerState;
    }

    /**
     * This constructor always sets task 2, which lands in the default branch.
     */
    public StatusCheckAction(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState statusState, Context context, MutableState updateInfoState) {
        this.task = 2;
        this.$scope = coroutineScope;
        this.$callbackOrStatus = statusState;
        this.$pointOrContext = context;
        this.$pagerOrUpdateInfo = updateInfoState;
    }

    @Override
    public final Object invoke() {
        switch (this.task) {
            // The callback gets the point before the page job is scheduled, so the selection is
            // already set when the pager moves.
            case 0:
                ((kotlin.jvm.functions.Function1) this.$callbackOrStatus).invoke((MapPoint) this.$pointOrContext);
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> ScrollToPageCoroutine2Kt.scrollToPage2((PagerState) this.$pagerOrUpdateInfo, c));
                return kotlin.Unit.INSTANCE;
            case 1:
                ((kotlin.jvm.functions.Function1) this.$callbackOrStatus).invoke((MapPoint) this.$pointOrContext);
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> ScrollToPageCoroutineKt.scrollToPageCoroutine((PagerState) this.$pagerOrUpdateInfo, c));
                return kotlin.Unit.INSTANCE;
            default:
                // Status becomes "checking" before the check job is scheduled, so it already shows
                // while the job runs.
                MutableState statusState = (MutableState) this.$callbackOrStatus;
                statusState.setValue("checking");
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> UpdateCheckCoroutineKt.updateCheckCoroutine((Context) this.$pointOrContext, (MutableState) this.$pagerOrUpdateInfo, statusState, c));
                return kotlin.Unit.INSTANCE;
        }
    }
}
