package app.watch.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import app.kml.MapPoint;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Slots change meaning with task. Task 0 (first constructor) holds a point, a click action and a
 * name state. Task 1 holds a callback, an alert and a second pager.
 */
public final class PagerSwipeAction implements kotlin.jvm.functions.Function0 {
    public final int task;
    public final CoroutineScope $scope;
    public final Object $pointOrCallback;
    public final Object $clickActionOrAlert;
    public final PagerState $pagerState;
    public final Object $nameStateOrCompassPager;

    /**
     * Sets task 0, so the first branch's casts hold.
     */
    public PagerSwipeAction(MapPoint mapPoint, kotlin.jvm.functions.Function0 clickAction, CoroutineScope coroutineScope, MutableState nameState, PagerState pagerState) {
        this.task = 0;
        this.$pointOrCallback = mapPoint;
        this.$clickActionOrAlert = clickAction;
        this.$scope = coroutineScope;
        this.$nameStateOrCompassPager = nameState;
        this.$pagerState = pagerState;
    }

    /**
     * Sets task 1. Any non-zero task takes the default branch, which expects this constructor's
     * types.
     */
    public PagerSwipeAction(CoroutineScope coroutineScope, kotlin.jvm.functions.Function1 valueCallback, WatchArtistAlert alertInfo, PagerState pagerState, PagerState compassPagerState) {
        this.task = 1;
        this.$scope = coroutineScope;
        this.$pointOrCallback = valueCallback;
        this.$clickActionOrAlert = alertInfo;
        this.$pagerState = pagerState;
        this.$nameStateOrCompassPager = compassPagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.task) {
            // The name is stored before the click action runs, so the handler already sees the new
            // selection. The page job is scheduled last.
            case 0:
                String name = ((MapPoint) this.$pointOrCallback).getName();
                ((MutableState) this.$nameStateOrCompassPager).setValue(name);
                ((kotlin.jvm.functions.Function0) this.$clickActionOrAlert).invoke();
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ScrollToPageCoroutine2Kt.scrollToPage2(this.$pagerState, c));
                return kotlin.Unit.INSTANCE;
            // Unlike task 0, the scroll is scheduled before the callback receives the alert.
            default:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ScrollPagersSequenceKt.ScrollPagersSequence(this.$pagerState, (PagerState) this.$nameStateOrCompassPager, c));
                ((kotlin.jvm.functions.Function1) this.$pointOrCallback).invoke((WatchArtistAlert) this.$clickActionOrAlert);
                return kotlin.Unit.INSTANCE;
        }
    }
}
