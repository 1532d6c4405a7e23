/*
 * Holds one MainActivity reference in a final field, set at construction and never reassigned.
 */
package app.watch.ui;

import com.example.mapfest2.watch.presentation.MainActivity;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
