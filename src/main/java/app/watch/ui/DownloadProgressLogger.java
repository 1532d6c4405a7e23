/*
 * Logs auto-update download progress at debug level under the MainActivity tag, using only the
 * first of its three callback arguments.
 */
package app.watch.ui;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DownloadProgressLogger implements Function3<Object, Object, Object, Unit> {
    @Override
    public final Unit invoke(Object obj, Object obj2, Object obj3) {
        int percent = (Integer) obj;
        ((Long) obj2).longValue();
        ((Long) obj3).longValue();
        Log.d("MainActivity", "Auto update download: " + percent + "%");
        return Unit.INSTANCE;
    }
}
