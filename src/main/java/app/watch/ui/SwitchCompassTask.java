package app.watch.ui;

import android.widget.Toast;

import com.example.mapfest2.watch.presentation.MainActivity;

/**
 * Task 0 selects the compass and confirms with a short toast (duration 0). Any other task value
 * only selects, silently.
 */
public final class SwitchCompassTask implements Runnable {
    public final int task;
    public final MainActivity compass;
    public final String name;
    public final String style;
    public final CompassStyle compassStyle;

    public SwitchCompassTask(MainActivity mainActivity, String name, String str, CompassStyle compassStyle, int i) {
        this.task = i;
        this.compass = mainActivity;
        this.name = name;
        this.style = str;
        this.compassStyle = compassStyle;
    }

    @Override
    public final void run() {
        switch (this.task) {
            case 0:
                this.compass.applyFestivalSetup(this.name, this.style, this.compassStyle);
                // The toast names the festival: the second argument is the title applyFestivalSetup takes.
                Toast.makeText(this.compass, "Switched to " + this.style, 0).show();
                return;
            default:
                this.compass.applyFestivalSetup(this.name, this.style, this.compassStyle);
                return;
        }
    }
}
