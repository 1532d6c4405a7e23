/*
 * Coroutine step that copies fresh nearby items and a rally point into the activity's state
 * holders, then asks the activity to refresh its nearby list. A bearing is stored only when both
 * the point and the current location exist; otherwise rallyBearing keeps its last value. invoke
 * builds a new instance through create, runs it at once and returns Unit.
 */
package app.watch.ui;

import android.location.Location;

import app.kml.MapPoint;

import com.example.mapfest2.watch.presentation.MainActivity;

import java.util.ArrayList;

public final class BearingUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final ArrayList items;
    public final MapPoint point;
    public final Location location;

    public BearingUpdate(MainActivity mainActivity, ArrayList arrayList, MapPoint mapPoint, Location location, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.items = arrayList;
        this.point = mapPoint;
        this.location = location;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BearingUpdate(this.activity, this.items, this.point, this.location, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((BearingUpdate) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        this.activity.cloudFriends.setValue(this.items);
        this.activity.rallyPoint.setValue(this.point);
        if (this.point != null && this.location != null) {
            // This temporary Location only carries coordinates for bearingTo; a result of -90
            // degrees is stored as 270.
            Location target = new Location("rp");
            target.setLatitude(this.point.getLatitude());
            target.setLongitude(this.point.getLongitude());
            // Bearing normalized to [0, 360)
            this.activity.rallyBearing.setValue(new Float((this.location.bearingTo(target) + 360.0F) % 360.0F));
        }
        // Runs after all three state writes.
        this.activity.refreshNearbyList();
        return kotlin.Unit.INSTANCE;
    }
}
