package app.watch.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import app.kml.MapPoint;

/**
 * Slots change meaning with task. Task 0 (first constructor) holds a point, a click action and a
 * name state. Task 1 holds a callback, an alert and a second pager.
 */
public final class PagerSwipeAction implements A2.a_2 {
    public final int task;
    public final S3.z $scope;
    public final Object $artist;
    public final Object $onPick;
    public final PagerState $isBusyState;
    public final Object $selectedArtistState;

    /**
     * Sets task 0, so the first branch's casts hold.
     */
    public PagerSwipeAction(MapPoint mapPoint, A2.a_2 clickAction, S3.z coroutineScope, MutableState mutableState, PagerState pagerState) {
        this.task = 0;
        this.$artist = mapPoint;
        this.$onPick = clickAction;
        this.$scope = coroutineScope;
        this.$selectedArtistState = mutableState;
        this.$isBusyState = pagerState;
    }

    /**
     * Sets task 1. Any non-zero task takes the default branch, which expects this constructor's
     * types.
     */
    public PagerSwipeAction(S3.z coroutineScope, A2.k_2 valueCallback, AlertInfo alertInfo, PagerState pagerState, PagerState pagerState2) {
        this.task = 1;
        this.$scope = coroutineScope;
        this.$artist = valueCallback;
        this.$onPick = alertInfo;
        this.$isBusyState = pagerState;
        this.$selectedArtistState = pagerState2;
    }

    @Override
    public final Object invoke() {
        switch (this.task) {
            // The name is stored before onPick runs, so the handler already sees the new
            // selection. The page job is scheduled last.
            case 0:
                String name = ((MapPoint) this.$artist).name;
                ((MutableState) this.$selectedArtistState).setValue(name);
                ((A2.a_2) this.$onPick).invoke();
                S3.B.v(this.$scope, null, null, new ArtistPageScroll(this.$isBusyState, null), 3);
                return n2.p_2.a;
            // Unlike task 0, the scroll is scheduled before the callback receives the alert.
            default:
                S3.B.v(this.$scope, null, null, new AlertPagerScroll(this.$isBusyState, (PagerState) this.$selectedArtistState, null), 3);
                ((A2.k_2) this.$artist).invoke((AlertInfo) this.$onPick);
                return n2.p_2.a;
        }
    }
}
