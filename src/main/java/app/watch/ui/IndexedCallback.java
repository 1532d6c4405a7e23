/*
 * Binds a fixed index to a one-argument callback so it can run as a no-argument action, boxing the
 * int to an Integer on each invoke and returning Unit.
 */
package app.watch.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexedCallback implements Function0<Unit> {
    public final Function1 $callback;
    public final int $index;

    public IndexedCallback(Function1 callback, int index) {
        this.$callback = callback;
        this.$index = index;
    }

    @Override
    public final Unit invoke() {
        Integer index = this.$index;
        this.$callback.invoke(index);
        return Unit.INSTANCE;
    }
}
