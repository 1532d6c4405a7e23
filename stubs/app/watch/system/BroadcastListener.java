package app.watch.system;

/**
 * Stand-in (stubs/) for the listener of an unidentified library's broadcast receiver, merged by the
 * shrinker into ActionReceiver (its kinds other than 0). Only the member ActionReceiver calls.
 */
public interface BroadcastListener {
    void onBroadcast();
}
