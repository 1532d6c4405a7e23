/*
 * Runnable that applies a festival setup on the activity from a KMZ file string, a title and a
 * compass style, all given at construction.
 */
package app.watch.ui;

import android.widget.Toast;

import com.example.mapfest2.watch.presentation.MainActivity;

/**
 * Task 0 selects the compass and confirms with a short toast. Any other task value
 * only selects, silently.
 */
public final class SwitchCompassTask implements Runnable {
    public final int task;
    public final MainActivity activity;
    public final String kmzFile;
    /**
     * The title goes both to applyFestivalSetup and into the toast text.
     */
    public final String festivalTitle;
    public final CompassStyle compassStyle;

    public SwitchCompassTask(MainActivity mainActivity, String kmzFile, String festivalTitle, CompassStyle compassStyle, int task) {
        this.task = task;
        this.activity = mainActivity;
        this.kmzFile = kmzFile;
        this.festivalTitle = festivalTitle;
        this.compassStyle = compassStyle;
    }

    @Override
    public final void run() {
        switch (this.task) {
            case 0:
                this.activity.applyFestivalSetup(this.kmzFile, this.festivalTitle, this.compassStyle);
                // Shown only after applyFestivalSetup returns, so an exception there means no
                // toast. With the title Summer, the text reads Switched to Summer.
                Toast.makeText(this.activity, "Switched to " + this.festivalTitle, Toast.LENGTH_SHORT).show();
                return;
            default:
                this.activity.applyFestivalSetup(this.kmzFile, this.festivalTitle, this.compassStyle);
                return;
        }
    }
}
