package app.watch.ui;

public final class ConditionalInvoker implements kotlin.jvm.functions.Function1 {
    public final boolean skip;
    public final kotlin.jvm.functions.Function2 content;
    public final kotlin.Pair pair;

    public ConditionalInvoker(boolean skip, kotlin.jvm.functions.Function2 content, kotlin.Pair pair) {
        this.skip = skip;
        this.content = content;
        this.pair = pair;
    }

    @Override
    public final Object invoke(Object obj) {
        // Content runs only when skip is false, and the obj argument is never used.
        if (!this.skip) {
            // The pair is passed in swapped order
            this.content.invoke(this.pair.getSecond(), this.pair.getFirst());
        }
        return kotlin.Unit.INSTANCE;
    }
}
