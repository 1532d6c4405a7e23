/*
 * Captures the arguments of one of two watch composables so they can be run later as a
 * two-argument function taking a Composer and an Integer. The first constructor fixes mode at 2
 * and feeds NavigationPromptCard; the second takes its mode from its last argument and, for 0 or
 * 1, feeds HealthSafetyAlertOverlay. The fields are typed loosely so both argument shapes fit, and
 * invoke casts them back according to mode.
 */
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

public final class ComposableActions implements Function2 {
    public final int mode;
    public final Object header;
    public final Serializable body;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Object icon;
    public final Function label;
    public final int flags;

    public ComposableActions(MapPoint mapPoint, String str, Function0 onClick, Function0 onLongClick, Function0 icon, Function0 label, int i) {
        this.mode = 2;
        this.header = mapPoint;
        this.body = str;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.icon = icon;
        this.label = label;
        this.flags = i;
    }

    /**
     * The handlers are stored out of name order: error goes into label and navigationAction into
     * onLongClick, and invoke reads them back from those same fields.
     */
    public ComposableActions(HydrationStatus hydrationStatus, kotlin.Pair body, kotlin.Pair icon, Function0 onClick, Function1 error, Function0 navigationAction, int i, int i2) {
        this.mode = i2;
        this.header = hydrationStatus;
        this.body = body;
        this.icon = icon;
        this.onClick = onClick;
        this.label = error;
        this.onLongClick = navigationAction;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            // Modes 0 and 1 render the same overlay with the same arguments.
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stored flags get their lowest bit set before updateChangedFlags, and the
                // result is passed as the composable's changed parameter.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HealthSafetyAlertOverlayKt.HealthSafetyAlertOverlay((HydrationStatus) this.header, (kotlin.Pair) this.body, (kotlin.Pair) this.icon, this.onClick, (Function1) this.label, this.onLongClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HealthSafetyAlertOverlayKt.HealthSafetyAlertOverlay((HydrationStatus) this.header, (kotlin.Pair) this.body, (kotlin.Pair) this.icon, this.onClick, (Function1) this.label, this.onLongClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Reached by mode 2 from the first constructor; icon and label are cast back to the
            // Function0 values that constructor stored.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 iconAction = (Function0) this.icon;
                Function0 labelAction = (Function0) this.label;
                WatchScreens.NavigationPromptCard((MapPoint) this.header, (String) this.body, this.onClick, this.onLongClick, iconAction, labelAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
