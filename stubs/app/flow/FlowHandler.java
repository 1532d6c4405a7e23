package app.flow;

import app.request.Request;
import app.sync.RequestOptions;

/** Stand-in (stubs/) for the request executor of an unidentified library, as SyncTask calls it. */
public interface FlowHandler {
    Object execute(Request request, RequestOptions options);
}
