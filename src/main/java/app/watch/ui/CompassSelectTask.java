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
        // AlertInfo takes the two doubles and version first, then the three strings, unlike the
        // field order here.
        AlertInfo alert = new AlertInfo(this.style, this.styleOffset, this.version, this.itemId, this.zipStream, this.styleName);
        // The alert is set before refreshAlert, so the refresh sees the new one.
        this.compass.setAlert(alert);
        this.compass.refreshAlert();
    }
}
