package app.watch.ui;

/**
 * One tap steps the zoom. Off goes to on at 5, then 5→10→15→30.
 */
public final class ZoomStepAction implements kotlin.jvm.functions.Function0 {
    public final boolean $isZoomedIn;
    public final kotlin.jvm.functions.Function1 $onToggleZoom;
    public final kotlin.jvm.functions.Function1 $onSetZoom;
    public final int $zoomWindow;

    public ZoomStepAction(boolean z, kotlin.jvm.functions.Function1 a2, kotlin.jvm.functions.Function1 a22, int i) {
        this.$isZoomedIn = z;
        this.$onToggleZoom = a2;
        this.$onSetZoom = a22;
        this.$zoomWindow = i;
    }

    @Override
    public final Object invoke() {
        // Turning zoom on always resets the window to 5, whatever value was held before.
        if (!this.$isZoomedIn) {
            this.$onToggleZoom.invoke(Boolean.TRUE);
            this.$onSetZoom.invoke(5);
        } else {
            switch (this.$zoomWindow) {
                case 5:
                    this.$onSetZoom.invoke(10);
                    break;
                case 10:
                    this.$onSetZoom.invoke(15);
                    break;
                case 15:
                    this.$onSetZoom.invoke(30);
                    break;
                // Any other window, including 30, turns zoom off. The window value itself is left
                // as it was.
                default:
                    this.$onToggleZoom.invoke(Boolean.FALSE);
                    break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
