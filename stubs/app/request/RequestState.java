package app.request;

import app.binding.ExpressionBinder;

/** Stand-in (stubs/) for a request state of an unidentified library, as SyncTask reads it. */
public interface RequestState {
    ExpressionBinder getBinder();
}
