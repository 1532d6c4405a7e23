/*
 * Coroutine body that hands a downloaded APK file to WatchHelpers.installWatchApk, together with
 * the version name from the update info. It has no suspension points, so once started it runs the
 * install call to completion in one step.
 */
package app.watch.ui;

import android.content.Context;

import app.watch.health.WatchHelpers;

import java.io.File;

public final class InstallerTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;
    public final File $file;
    public final WatchUpdateInfo $updateInfo;

    public InstallerTask(Context context, File file, WatchUpdateInfo updateInfo, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$file = file;
        this.$updateInfo = updateInfo;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new InstallerTask(this.$context, this.$file, this.$updateInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and discards the result of
        // invokeSuspend, always returning Unit. An exception from the install still propagates.
        InstallerTask task = (InstallerTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        task.invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        WatchHelpers.installWatchApk(this.$context, this.$file, this.$updateInfo.getVersionName());
        return kotlin.Unit.INSTANCE;
    }
}
