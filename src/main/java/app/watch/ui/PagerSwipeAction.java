/*
 * Click callback with two forms, chosen by which constructor is used. Form 0 records a map point's
 * name, runs a follow-up action and scrolls one pager; form 1 scrolls two pagers in sequence and
 * passes an artist alert to a callback. The Object fields change meaning with the form, so each
 * branch casts them back to the types its constructor stored.
 */
package app.watch.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import app.kml.MapPoint;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PagerSwipeAction implements kotlin.jvm.functions.Function0 {
    public final int task;
    public final CoroutineScope $scope;
    /**
     * Holds the MapPoint in form 0 but the alert callback in form 1; $onPick likewise holds either
     * a Function0 or a WatchArtistAlert.
     */
    public final Object $artist;
    public final Object $onPick;
    public final PagerState $isBusyState;
    public final Object $selectedArtistState;

    public PagerSwipeAction(MapPoint mapPoint, kotlin.jvm.functions.Function0 clickAction, CoroutineScope coroutineScope, MutableState mutableState, PagerState pagerState) {
        this.task = 0;
        this.$artist = mapPoint;
        this.$onPick = clickAction;
        this.$scope = coroutineScope;
        this.$selectedArtistState = mutableState;
        this.$isBusyState = pagerState;
    }

    public PagerSwipeAction(CoroutineScope coroutineScope, kotlin.jvm.functions.Function1 valueCallback, WatchArtistAlert alertInfo, PagerState pagerState, PagerState pagerState2) {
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
            case 0:
                // The name is stored into the selection state before the follow-up action runs, so
                // that action can already read the new value.
                String name = ((MapPoint) this.$artist).getName();
                ((MutableState) this.$selectedArtistState).setValue(name);
                ((kotlin.jvm.functions.Function0) this.$onPick).invoke();
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ScrollToPageCoroutine2Kt.scrollToPage2(this.$isBusyState, c));
                return kotlin.Unit.INSTANCE;
            default:
                // launch does not wait for the scrolls, so the callback below gets the alert while
                // they may still be in progress.
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ScrollPagersSequenceKt.ScrollPagersSequence(this.$isBusyState, (PagerState) this.$selectedArtistState, c));
                ((kotlin.jvm.functions.Function1) this.$artist).invoke((WatchArtistAlert) this.$onPick);
                return kotlin.Unit.INSTANCE;
        }
    }
}
