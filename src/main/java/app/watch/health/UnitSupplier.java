/*
 * Shared no-op callback: invoking INSTANCE does nothing and returns Unit.
 */
package app.watch.health;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitSupplier implements Function0<Unit> {
    public static final UnitSupplier INSTANCE = new UnitSupplier();

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
