package app.watch.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

public final class DownloadStartAction implements A2.a_2 {
    public final MutableState<UpdateInfo> $updateInfo;
    public final S3.z $scope;
    public final MutableState<String> $downloadStatus;
    public final MutableState<Integer> $downloadVersion;
    public final Context $ctx;
    public final MutableState $downloadResult;

    public DownloadStartAction(MutableState<UpdateInfo> mutableState, S3.z scope, MutableState<String> mutableState2, MutableState<Integer> mutableState3, Context context, MutableState mutableState4) {
        this.$updateInfo = mutableState;
        this.$scope = scope;
        this.$downloadStatus = mutableState2;
        this.$downloadVersion = mutableState3;
        this.$ctx = context;
        this.$downloadResult = mutableState4;
    }

    @Override
    public final Object invoke() {
        UpdateInfo updateInfo = this.$updateInfo.getValue();
        // Does nothing when no update info is known, so the status is left untouched.
        if (updateInfo != null) {
            // Status and version are reset before the launch, so the UI reads downloading with
            // version 0 before any result arrives.
            this.$downloadStatus.setValue("downloading");
            this.$downloadVersion.setValue(0);
            S3.B.v(this.$scope, null, null, new LoadSettingsEffect(this.$ctx, updateInfo, this.$downloadVersion, this.$downloadResult, null), 3);
        }
        return n2.p_2.a;
    }
}
