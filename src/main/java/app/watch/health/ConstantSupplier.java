/*
 * Returns a constant chosen by value: Unit for 0, the boxed Integer 5 for 1, and the boxed Integer
 * 2 for any other value.
 */
package app.watch.health;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {
    public final int value;

    public ConstantSupplier(int value) {
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (value) {
            case 0:return Unit.INSTANCE;
            case 1:return 5;
            default:return 2;
        }
    }
}
