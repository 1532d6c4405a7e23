package app.watch.ui;

import com.example.mapfest2.watch.presentation.MainActivity;

/**
 * Builds an alert from captured values and makes it the activity's current alert.
 */
public final class CompassSelectTask implements Runnable {
    public final MainActivity compass;
    public final String itemId;
    public final String zipStream;
    public final String styleName;
    public final int version;
    public final double style;
    public final double styleOffset;

    public CompassSelectTask(MainActivity mainActivity, String str, String str2, String str3, int i, double d, double d2) {
        this.compass = mainActivity;
        this.itemId = str;
        this.zipStream = str2;
        this.styleName = str3;
        this.version = i;
        this.style = d;
        this.styleOffset = d2;
    }

    @Override
    public final void run() {
        // The fields are artist, stage, stage id, minutes, latitude and longitude, in that order.
        WatchArtistAlert alert = new WatchArtistAlert(this.itemId, this.zipStream, this.styleName, this.version, this.style, this.styleOffset);
        // The alert is set before the buzz that announces it.
        this.compass.setPendingAlert(alert);
        this.compass.vibrateShort();
    }
}
