package app.config;

/** Stand-in (stubs/) for a boolean setting of an unidentified library, as SyncTask reads it. */
public interface Flag {
    boolean isEnabled();
}
