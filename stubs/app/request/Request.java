package app.request;

/** Stand-in (stubs/) for a request of an unidentified library, which SyncTask passes on. */
public interface Request {
}
