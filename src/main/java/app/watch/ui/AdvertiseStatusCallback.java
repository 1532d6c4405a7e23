package app.watch.ui;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

/**
 * Keeps the advertiser's advertising flag in step with the platform's start result. The failure
 * error code is not kept.
 */
public final class AdvertiseStatusCallback extends AdvertiseCallback {
    public final BleMeshManager this$0;

    public AdvertiseStatusCallback(BleMeshManager advertiser) {
        super();
        this.this$0 = advertiser;
    }

    @Override // android.bluetooth.le.AdvertiseCallback
    public final void onStartFailure(int i) {
        this.this$0.advertising = false;
    }

    @Override // android.bluetooth.le.AdvertiseCallback
    public final void onStartSuccess(AdvertiseSettings advertiseSettings) {
        this.this$0.advertising = true;
    }
}
