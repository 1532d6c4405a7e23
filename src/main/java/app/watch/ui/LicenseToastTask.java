/*
 * Runnable that shows a long toast announcing the companion licence, labelled by role or by pass
 * name.
 */
package app.watch.ui;

import android.widget.Toast;

import com.example.mapfest2.watch.presentation.MainActivity;

public final class LicenseToastTask implements Runnable {
    public final boolean $isLeadDeveloper;
    public final String $passName;
    public final MainActivity $activity;

    public LicenseToastTask(boolean z, String str, MainActivity mainActivity) {
        this.$isLeadDeveloper = z;
        this.$passName = str;
        this.$activity = mainActivity;
    }

    @Override
    public final void run() {
        String str;
        // Lead developer takes priority over any pass name. Otherwise an empty pass name falls
        // back to Active Pass, so passName "" gives ✨ Companion Licensed: Active Pass.
        if (this.$isLeadDeveloper) {
            str = "👑 Lead Developer";
        } else {
            str = this.$passName;
            if (str.length() <= 0) {
                str = "Active Pass";
            }
        }
        Toast.makeText(this.$activity, "✨ Companion Licensed: " + str, 1).show();
    }
}
