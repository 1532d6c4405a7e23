package app.watch.ui;

import android.content.Context;

import app.watch.health.WatchHelpers;

import java.io.File;

/**
 * Job that installs a given file, passing along the update's version name.
 */
public final class InstallerTask extends t2.i implements A2.n_2 {
    public final Context $context;
    public final File $file;
    public final WatchUpdateInfo $updateInfo;

    public InstallerTask(Context context, File file, WatchUpdateInfo updateInfo, r2.d continuation) {
        super(2, continuation);
        this.$context = context;
        this.$file = file;
        this.$updateInfo = updateInfo;
    }

    @Override
    public final r2.d create(Object obj, r2.d continuation) {
        // Each create call builds a new instance that shares the same context, file and update
        // info.
        return new InstallerTask(this.$context, this.$file, this.$updateInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded, and the unit value is always returned.
        InstallerTask task = (InstallerTask) create((S3.z) obj, (r2.d) obj2);
        task.invokeSuspend(n2.p_2.a);
        return n2.p_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        s2.a_2 $COROUTINE_SUSPENDED;
        $COROUTINE_SUSPENDED = s2.a_2.COROUTINE_SUSPENDED;
        e1.c_2.H(obj);
        // Only versionName is taken from the update info.
        WatchHelpers.installWatchApk(this.$context, this.$file, this.$updateInfo.versionName);
        return n2.p_2.a;
    }
}
