/*
 * Runnable that turns the window's keep-screen-on flag on or off for the given activity.
 */
package app.watch.ui;

import android.view.WindowManager;

import com.example.mapfest2.watch.presentation.MainActivity;

public final class KeepScreenOnTask implements Runnable {
    public final boolean keepOn;
    public final MainActivity activity;

    public KeepScreenOnTask(MainActivity mainActivity, boolean z) {
        this.keepOn = z;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // true adds FLAG_KEEP_SCREEN_ON and false clears it. Clearing a flag that is not set
        // leaves the window unchanged.
        if (this.keepOn) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
