package app.watch.ui;

import app.kml.ArtistSlot;

/**
 * Both task values pass the slot's name to the callback. The task number changes nothing in the
 * outcome.
 */
public final class ItemClickAction implements A2.a_2 {
    public final int task;
    public final A2.k_2 $onSelect;
    public final ArtistSlot $item;

    public ItemClickAction(A2.k_2 valueCallback, ArtistSlot artistSlot, int i) {
        this.task = i;
        this.$onSelect = valueCallback;
        this.$item = artistSlot;
    }

    @Override
    public final Object invoke() {
        switch (this.task) {
            case 0:
                // A null item fails here, before the callback runs.
                this.$onSelect.invoke(this.$item.name);
                return n2.p_2.a;
            default:
                this.$onSelect.invoke(this.$item.name);
                return n2.p_2.a;
        }
    }
}
