/*
 * Function1 that ignores its argument. Only when usedTaiwan$delegate is false, it calls the stored
 * two-argument function with the pair's second element and then its first.
 */
package app.watch.ui;

public final class ConditionalInvoker implements kotlin.jvm.functions.Function1 {
    public final boolean usedTaiwan$delegate;
    public final kotlin.jvm.functions.Function2 content$delegate;
    public final kotlin.Pair pair;

    public ConditionalInvoker(boolean z4, kotlin.jvm.functions.Function2 content, kotlin.Pair pair) {
        this.usedTaiwan$delegate = z4;
        this.content$delegate = content;
        this.pair = pair;
    }

    @Override
    public final Object invoke(Object obj) {
        if (!this.usedTaiwan$delegate) {
            // The pair is passed in swapped order
            this.content$delegate.invoke(this.pair.getSecond(), this.pair.getFirst());
        }
        // Returns Unit whether or not the call ran.
        return kotlin.Unit.INSTANCE;
    }
}
