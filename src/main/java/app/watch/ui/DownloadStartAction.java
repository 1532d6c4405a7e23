/*
 * Click action that starts an update download when update info is present. It reads the current
 * WatchUpdateInfo, sets the status state to "downloading" and the version state to 0, then
 * launches a coroutine in the captured scope. That coroutine runs downloadUpdate with the context,
 * the info and the version and result states; with no info, nothing happens.
 */
package app.watch.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

public final class DownloadStartAction implements kotlin.jvm.functions.Function0 {
    public final MutableState<WatchUpdateInfo> $updateInfo;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final MutableState<String> $downloadStatus;
    public final MutableState<Integer> $downloadVersion;
    public final Context $ctx;
    public final MutableState $downloadResult;

    public DownloadStartAction(MutableState<WatchUpdateInfo> mutableState, kotlinx.coroutines.CoroutineScope scope, MutableState<String> mutableState2, MutableState<Integer> mutableState3, Context context, MutableState mutableState4) {
        this.$updateInfo = mutableState;
        this.$scope = scope;
        this.$downloadStatus = mutableState2;
        this.$downloadVersion = mutableState3;
        this.$ctx = context;
        this.$downloadResult = mutableState4;
    }

    @Override
    public final Object invoke() {
        // Read once, so the coroutine uses this value even if the state changes afterwards.
        WatchUpdateInfo updateInfo = this.$updateInfo.getValue();
        if (updateInfo != null) {
            this.$downloadStatus.setValue("downloading");
            this.$downloadVersion.setValue(0);
            kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> DownloadUpdateKt.downloadUpdate(this.$ctx, updateInfo, this.$downloadVersion, this.$downloadResult, c));
        }
        return kotlin.Unit.INSTANCE;
    }
}
