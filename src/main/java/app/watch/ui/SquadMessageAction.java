/*
 * Click callback that sends one of three set squad messages to a string callback, chosen by task.
 */
package app.watch.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SquadMessageAction implements Function0<Unit> {
    public final int task;
    /**
     * Cast to Function1 only in cases 0 to 2, so for any other task it is never read and may be of
     * any type.
     */
    public final Object $onClick;

    public SquadMessageAction(Object onClick, int task) {
        this.task = task;
        this.$onClick = onClick;
    }

    @Override
    public final Unit invoke() {
        switch (this.task) {
            case 0:
                ((Function1) this.$onClick).invoke("📢 Meet at Rally Point!");
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.$onClick).invoke("💧 Heading to Water!");
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.$onClick).invoke("🆘 SOS! Need Squad Now!");
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
