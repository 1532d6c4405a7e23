package app.sync;

import app.binding.ExpressionBinder;

/**
 * Stand-in (stubs/) for the options data class of an unidentified request library. {@link #copy} is
 * Kotlin's copy$default: a set bit i of the mask keeps field i of the original.
 */
public final class RequestOptions {
    public final Object source;
    public final boolean enabled;
    public final Object extra;
    public final ExpressionBinder binder;

    public RequestOptions(Object source, boolean enabled, Object extra, ExpressionBinder binder) {
        this.source = source;
        this.enabled = enabled;
        this.extra = extra;
        this.binder = binder;
    }

    public static RequestOptions copy(RequestOptions o, Object source, boolean enabled, Object extra, ExpressionBinder binder, int mask) {
        return new RequestOptions((mask & 1) != 0 ? o.source : source, (mask & 2) != 0 ? o.enabled : enabled,
                (mask & 4) != 0 ? o.extra : extra, (mask & 8) != 0 ? o.binder : binder);
    }
}
