/*
 * Coroutine body that publishes a chosen custom compass to the activity's observable state: it
 * stores the selection, works out a display name, then stores the layer data. The name comes from
 * the selection when one is given; with no selection it falls back to the name field of meta.json
 * in the custom_compass folder under the app's files directory. create and invoke follow the
 * SuspendLambda contract, making a fresh copy bound to the new continuation before running it.
 */
package app.watch.ui;

import com.example.mapfest2.watch.presentation.MainActivity;

import java.io.File;

import org.json.JSONObject;

public final class CustomCompassLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity this$0;
    public final WatchCustomCompassMeta meta;
    public final WatchCustomCompassLayers layers;

    public CustomCompassLoader(MainActivity mainActivity, WatchCustomCompassMeta meta, WatchCustomCompassLayers layers, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
        this.meta = meta;
        this.layers = layers;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CustomCompassLoader(this.this$0, this.meta, this.layers, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CustomCompassLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure. The body has no suspension points, so
        // it runs from start to finish in one call.
        kotlin.ResultKt.throwOnFailure(obj);
        this.this$0.selectedCustomCompass.setValue(meta);
        String selectedStageName = null;
        if (meta != null) {
            selectedStageName = meta.getName();
        } else {
            File custom_dir = new File(this.this$0.getFilesDir(), "custom_compass");
            if (!custom_dir.exists()) {
                // Creates the folder when it is absent; if meta.json is not there,
                // selectedStageName ends up null.
                custom_dir.mkdirs();
            }
            File metaFile = new File(custom_dir, "meta.json");
            if (metaFile.exists()) {
                try {
                    // Example: a file holding {"name":"Night"} yields Night, while {} yields the
                    // default AI Custom.
                    selectedStageName = new JSONObject(kotlin.io.FilesKt.readText(metaFile, kotlin.text.Charsets.UTF_8)).optString("name", "AI Custom");
                } catch (Exception e) {
                    // an unreadable meta.json leaves the name unset
                }
            }
        }
        this.this$0.selectedStageName.setValue(selectedStageName);
        this.this$0.festivalData.setValue(layers);
        return kotlin.Unit.INSTANCE;
    }
}
