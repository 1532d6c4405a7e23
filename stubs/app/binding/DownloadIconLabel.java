package app.binding;

import app.request.RequestState;

/** Stand-in (stubs/) for the request repository of an unidentified library, as SyncTask reads it. */
public interface DownloadIconLabel {
    RequestState getRequestState();
}
