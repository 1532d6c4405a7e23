package app.binding;

/** Stand-in (stubs/) for the binder of an unidentified request library, which SyncTask passes on. */
public interface ExpressionBinder {
}
