package app.watch.ui;

import android.app.Activity;

import com.example.mapfest2.watch.presentation.MainActivity;

/**
 * Turns the keep-screen-on window flag on or off for the activity.
 */
public final class KeepScreenOnTask implements Runnable {
    public final boolean keepOn;
    public final MainActivity activity;

    public KeepScreenOnTask(MainActivity mainActivity, boolean keepOn) {
        this.keepOn = keepOn;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // 128 = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        if (this.keepOn) {
            // Only this one flag changes; other window flags are untouched. Repeating the same
            // call has no further effect.
            activity.getWindow().addFlags(128);
        } else {
            activity.getWindow().clearFlags(128);
        }
    }
}
