package app.watch.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

public final class DownloadStartAction implements kotlin.jvm.functions.Function0 {
    public final MutableState<WatchUpdateInfo> $updateInfo;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final MutableState<String> $downloadStatus;
    public final MutableState<Integer> $downloadProgress;
    public final Context $ctx;
    public final MutableState $statusMessage;

    public DownloadStartAction(MutableState<WatchUpdateInfo> updateInfo, kotlinx.coroutines.CoroutineScope scope, MutableState<String> downloadStatus, MutableState<Integer> downloadProgress, Context context, MutableState statusMessage) {
        this.$updateInfo = updateInfo;
        this.$scope = scope;
        this.$downloadStatus = downloadStatus;
        this.$downloadProgress = downloadProgress;
        this.$ctx = context;
        this.$statusMessage = statusMessage;
    }

    @Override
    public final Object invoke() {
        WatchUpdateInfo updateInfo = this.$updateInfo.getValue();
        // Does nothing when no update info is known, so the status is left untouched.
        if (updateInfo != null) {
            // Status and progress are reset before the launch, so the UI reads downloading with
            // progress 0 before any result arrives.
            this.$downloadStatus.setValue("downloading");
            this.$downloadProgress.setValue(0);
            kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> DownloadUpdateKt.downloadUpdate(this.$ctx, updateInfo, this.$downloadProgress, this.$statusMessage, c));
        }
        return kotlin.Unit.INSTANCE;
    }
}
