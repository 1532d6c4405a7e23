package app.watch.ui;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DownloadProgressLogger implements Function3<Object, Object, Object, Unit> {
    @Override
    public final Unit invoke(Object obj, Object obj2, Object obj3) {
        // Only the percentage is logged; the two Long arguments are ignored.
        int percent = (Integer) obj;
        Log.d("MainActivity", "Auto update download: " + percent + "%");
        return Unit.INSTANCE;
    }
}
