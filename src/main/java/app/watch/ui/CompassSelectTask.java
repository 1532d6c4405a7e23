package app.watch.ui;

import com.example.mapfest2.watch.presentation.MainActivity;

/**
 * Builds an alert from captured values and makes it the activity's current alert.
 */
public final class CompassSelectTask implements Runnable {
    public final MainActivity activity;
    public final String artist;
    public final String stage;
    public final String stageId;
    public final int minutes;
    public final double lat;
    public final double lon;

    public CompassSelectTask(MainActivity mainActivity, String artist, String stage, String stageId, int minutes, double lat, double lon) {
        this.activity = mainActivity;
        this.artist = artist;
        this.stage = stage;
        this.stageId = stageId;
        this.minutes = minutes;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public final void run() {
        // The fields are artist, stage, stage id, minutes, latitude and longitude, in that order.
        WatchArtistAlert alert = new WatchArtistAlert(this.artist, this.stage, this.stageId, this.minutes, this.lat, this.lon);
        // The alert is set before the buzz that announces it.
        this.activity.setPendingAlert(alert);
        this.activity.vibrateShort();
    }
}
