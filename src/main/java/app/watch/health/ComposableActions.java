package app.watch.health;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.kml.MapPoint;
import app.watch.ui.WatchScreens;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.Serializable;

/**
 * Re-runs one of two composables with its captured arguments; mode picks which one.
 */
public final class ComposableActions implements Function2 {
    public final int mode;
    /** The alert (modes 0 and 1) or the point (mode 2). */
    public final Object subject;
    /** The nearby water station (modes 0 and 1) or the distance text (mode 2). */
    public final Serializable detail;
    /** onLogWater (modes 0 and 1) or onNavigateCompass (mode 2). */
    public final Function0 onClick;
    /** onDismiss (modes 0 and 1) or onViewOnMap (mode 2). */
    public final Function0 secondAction;
    /** The nearby safe spot (modes 0 and 1) or onSetMeetup (mode 2). */
    public final Object extra;
    /** onNavigateToPoint (modes 0 and 1) or onDismiss (mode 2). */
    public final Function lastAction;
    public final int flags;

    /**
     * Mode is fixed at 2, which reaches the default branch and NavigationPromptCard.
     */
    public ComposableActions(MapPoint point, String distanceText, Function0 onNavigateCompass, Function0 onViewOnMap, Function0 onSetMeetup, Function0 onDismiss, int flags) {
        this.mode = 2;
        this.subject = point;
        this.detail = distanceText;
        this.onClick = onNavigateCompass;
        this.secondAction = onViewOnMap;
        this.extra = onSetMeetup;
        this.lastAction = onDismiss;
        this.flags = flags;
    }

    /**
     * Mode must be 0 or 1 here; any other value reaches the default branch, whose casts to
     * MapPoint and String throw.
     */
    public ComposableActions(HydrationStatus alert, kotlin.Pair nearbyWaterStation, kotlin.Pair nearbySafeSpot, Function0 onLogWater, Function1 onNavigateToPoint, Function0 onDismiss, int flags, int mode) {
        this.mode = mode;
        this.subject = alert;
        this.detail = nearbyWaterStation;
        this.extra = nearbySafeSpot;
        this.onClick = onLogWater;
        this.lastAction = onNavigateToPoint;
        this.secondAction = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Modes 0 and 1 make the same call.
        switch (mode) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting the low bit marks the call as forced, so the callee runs again instead
                // of skipping.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HealthSafetyAlertOverlayKt.HealthSafetyAlertOverlay((HydrationStatus) this.subject, (kotlin.Pair) this.detail, (kotlin.Pair) this.extra, this.onClick, (Function1) this.lastAction, this.secondAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HealthSafetyAlertOverlayKt.HealthSafetyAlertOverlay((HydrationStatus) this.subject, (kotlin.Pair) this.detail, (kotlin.Pair) this.extra, this.onClick, (Function1) this.lastAction, this.secondAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // The Integer cast and getClass only check the argument; a null or non-Integer
                // throws.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 onSetMeetup = (Function0) this.extra;
                Function0 onDismiss = (Function0) this.lastAction;
                WatchScreens.NavigationPromptCard((MapPoint) this.subject, (String) this.detail, this.onClick, this.secondAction, onSetMeetup, onDismiss, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
