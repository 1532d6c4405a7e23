package app.watch.ui;

import androidx.wear.protolayout.types.LayoutColor;

/**
 * Tasks 0–2 send a fixed squad message through the callback.
 */
public final class SquadMessageAction implements A2.a_2 {
    public final int task;
    public final Object $onClick;

    public SquadMessageAction(Object obj, int i) {
        this.task = i;
        this.$onClick = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.task) {
            // Tasks 0–2 require $onClick to be the callback.
            case 0:
                ((A2.k_2) this.$onClick).invoke("📢 Meet at Rally Point!");
                return n2.p_2.a;
            case 1:
                ((A2.k_2) this.$onClick).invoke("💧 Heading to Water!");
                return n2.p_2.a;
            case 2:
                ((A2.k_2) this.$onClick).invoke("🆘 SOS! Need Squad Now!");
                return n2.p_2.a;
            // Any other task expects a LayoutColor in $onClick. A callback there fails the cast.
            default:
                return LayoutColor.a((LayoutColor) this.$onClick);
        }
    }
}
