/*
 * Defers a one-argument callback as a no-argument Kotlin function: invoking it passes the stored
 * MapPoint to the stored callback and returns Unit.
 */
package app.watch.health;

import app.kml.MapPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionRunner implements Function0<Unit> {
    public final int mode;
    public final Function1 action;
    public final MapPoint argument;

    public ActionRunner(Function1 callback, MapPoint location, int i) {
        this.mode = i;
        this.action = callback;
        this.argument = location;
    }

    @Override
    public final Unit invoke() {
        // Every mode value, including ones other than 0 and 1, takes the same path, so mode does
        // not change what runs.
        switch (mode) {
            case 0: {
                action.invoke(argument);
                return Unit.INSTANCE;
            }
            case 1: {
                action.invoke(argument);
                return Unit.INSTANCE;
            }
            default: {
                action.invoke(argument);
                return Unit.INSTANCE;
            }
        }
    }
}
