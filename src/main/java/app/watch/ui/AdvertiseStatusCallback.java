/*
 * Copies whether a Bluetooth LE advertise start succeeded into the manager's advertising flag:
 * true on success, false on failure.
 */
package app.watch.ui;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

public final class AdvertiseStatusCallback extends AdvertiseCallback {
    public final BleMeshManager manager;

    public AdvertiseStatusCallback(BleMeshManager manager) {
        super();
        this.manager = manager;
    }

    @Override // android.bluetooth.le.AdvertiseCallback
    public final void onStartFailure(int errorCode) {
        // Every error code gives the same result, and the code itself is not kept.
        this.manager.advertising = false;
    }

    @Override // android.bluetooth.le.AdvertiseCallback
    public final void onStartSuccess(AdvertiseSettings advertiseSettings) {
        this.manager.advertising = true;
    }
}
