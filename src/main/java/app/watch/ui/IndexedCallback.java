package app.watch.ui;

public final class IndexedCallback implements A2.a_2 {
    public final A2.k_2 $callback;
    public final int $index;

    public IndexedCallback(A2.k_2 callback, int index) {
        this.$callback = callback;
        this.$index = index;
    }

    @Override
    public final Object invoke() {
        // The index is boxed to Integer because the callback takes an Object.
        Integer index = this.$index;
        this.$callback.invoke(index);
        return n2.p_2.a;
    }
}
