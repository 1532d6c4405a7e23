/*
 * Wraps a Function0 so it can be handed out as a Function0<Unit>, discarding whatever the wrapped
 * action returns. The switch lists fourteen explicit cases plus a default, and every branch makes
 * the same call, so any int is accepted, including negatives and values above 13.
 */
package app.watch.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0<Unit> {
    /**
     * Only steers the switch; it changes no result.
     */
    public final int variant;
    /**
     * Called once per invoke; its return value is dropped, and any exception it throws propagates
     * to the caller.
     */
    public final Function0 $action;

    /**
     * Neither argument is checked; a null action fails only when invoked.
     */
    public DelegatingAction(int variant, Function0 action) {
        this.variant = variant;
        this.$action = action;
    }

    @Override
    public final Unit invoke() {
        // Every variant simply forwards to the wrapped action
        switch (this.variant) {
            case 0:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 5:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 6:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 7:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 8:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 9:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 10:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 11:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 12:
                this.$action.invoke();
                return Unit.INSTANCE;
            case 13:
                this.$action.invoke();
                return Unit.INSTANCE;
            // Reached for any variant outside 0 to 13.
            default:
                this.$action.invoke();
                return Unit.INSTANCE;
        }
    }
}
