package app.watch.ui;

public final class ConditionalInvoker implements A2.k_2 {
    public final boolean usedTaiwan$delegate;
    public final A2.n_2 content$delegate;
    public final n2.h_2 pair;

    public ConditionalInvoker(boolean z4, A2.n_2 content, n2.h_2 pair) {
        this.usedTaiwan$delegate = z4;
        this.content$delegate = content;
        this.pair = pair;
    }

    @Override
    public final Object invoke(Object obj) {
        // Content runs only when the flag is false, and the obj argument is never used.
        if (!this.usedTaiwan$delegate) {
            // The pair is passed in swapped order
            this.content$delegate.invoke(this.pair.j, this.pair.i);
        }
        return n2.p_2.a;
    }
}
