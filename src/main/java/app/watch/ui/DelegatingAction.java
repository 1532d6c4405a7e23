package app.watch.ui;

/**
 * Runs the wrapped action on invoke. Variants 0 to 13 and every other value end in the same single
 * call and return the same value. Editing one branch changes behaviour only for callers passing
 * that variant.
 */
public final class DelegatingAction implements A2.a_2 {
    public final int variant;
    public final A2.a_2 $action;

    /**
     * Variant comes first here but last in ContentLambda's constructor.
     */
    public DelegatingAction(int variant, A2.a_2 action) {
        this.variant = variant;
        this.$action = action;
    }

    @Override
    public final Object invoke() {
        // Every variant simply forwards to the wrapped action
        switch (this.variant) {
            case 0:
                this.$action.invoke();
                return n2.p_2.a;
            case 1:
                this.$action.invoke();
                return n2.p_2.a;
            case 2:
                this.$action.invoke();
                return n2.p_2.a;
            case 3:
                this.$action.invoke();
                return n2.p_2.a;
            case 4:
                this.$action.invoke();
                return n2.p_2.a;
            case 5:
                this.$action.invoke();
                return n2.p_2.a;
            case 6:
                this.$action.invoke();
                return n2.p_2.a;
            case 7:
                this.$action.invoke();
                return n2.p_2.a;
            case 8:
                this.$action.invoke();
                return n2.p_2.a;
            case 9:
                this.$action.invoke();
                return n2.p_2.a;
            case 10:
                this.$action.invoke();
                return n2.p_2.a;
            case 11:
                this.$action.invoke();
                return n2.p_2.a;
            case 12:
                this.$action.invoke();
                return n2.p_2.a;
            case 13:
                this.$action.invoke();
                return n2.p_2.a;
            default:
                this.$action.invoke();
                return n2.p_2.a;
        }
    }
}
