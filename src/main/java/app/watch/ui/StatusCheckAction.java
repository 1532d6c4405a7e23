package app.watch.ui;

import android.content.Context;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import app.kml.MapPoint;

/**
 * Fields are shared Object slots whose meaning depends on task. $context holds the point in tasks
 * 0 and 1 and the Context in task 2. $isBusyState holds the pager in tasks 0 and 1.
 */
public final class StatusCheckAction implements A2.a_2 {
    public final int task;
    public final Object $it;
    public final Object $context;
    public final S3.z $scope;
    public final Object $isBusyState;

    /**
     * Only task 0 or 1 fits this constructor. Any other value reaches the default branch and fails
     * the MutableState cast.
     */
    public StatusCheckAction(A2.k_2 valueCallback, MapPoint point, S3.z coroutineScope, PagerState pagerState, int i) {
        this.task = i;
        this.$it = valueCallback;
        this.$context = point;
        this.$scope = coroutineScope;
        this.$isBusyState = pagerState;
    }

    /**
     * This constructor always sets task 2, which lands in the default branch.
     */
    public StatusCheckAction(S3.z coroutineScope, MutableState mutableState, Context context, MutableState mutableState2) {
        this.task = 2;
        this.$scope = coroutineScope;
        this.$it = mutableState;
        this.$context = context;
        this.$isBusyState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.task) {
            // The callback gets the point before the page job is scheduled, so the selection is
            // already set when the pager moves.
            case 0:
                ((A2.k_2) this.$it).invoke((MapPoint) this.$context);
                S3.B.v(this.$scope, null, null, new ScrollToPageCoroutine5((PagerState) this.$isBusyState, null), 3);
                return n2.p_2.a;
            case 1:
                ((A2.k_2) this.$it).invoke((MapPoint) this.$context);
                S3.B.v(this.$scope, null, null, new ScrollToPageCoroutine3((PagerState) this.$isBusyState, null), 3);
                return n2.p_2.a;
            default:
                // Status becomes "checking" before the check job is scheduled, so it already shows
                // while the job runs.
                MutableState statusState = (MutableState) this.$it;
                statusState.setValue("checking");
                S3.B.v(this.$scope, null, null, new UpdateCheckCoroutine((Context) this.$context, (MutableState) this.$isBusyState, statusState, null), 3);
                return n2.p_2.a;
        }
    }
}
