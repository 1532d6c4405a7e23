package app.settings;

/** Stand-in (stubs/) for the settings of an unidentified library, whose handler SyncTask runs. */
public class SyncSettings {
    public Object handler;
}
