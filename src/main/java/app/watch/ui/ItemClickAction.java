/*
 * Click callback that passes an ArtistSlot's name to the onSelect function.
 */
package app.watch.ui;

import app.kml.ArtistSlot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0<Unit> {
    public final int task;
    public final Function1 $onSelect;
    public final ArtistSlot $item;

    public ItemClickAction(Function1 onSelect, ArtistSlot item, int task) {
        this.task = task;
        this.$onSelect = onSelect;
        this.$item = item;
    }

    @Override
    public final Unit invoke() {
        // Both branches do the same thing, so any task value, including unexpected ones, calls
        // onSelect with the item's name and returns Unit.
        switch (this.task) {
            case 0:
                this.$onSelect.invoke(this.$item.getName());
                return Unit.INSTANCE;
            default:
                this.$onSelect.invoke(this.$item.getName());
                return Unit.INSTANCE;
        }
    }
}
