package app.watch.ui;

import com.example.mapfest2.watch.presentation.MainActivity;

/**
 * Clears any custom compass selection and its name, and leaves empty layers.
 */
public final class CustomCompassReset extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;

    public CustomCompassReset(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CustomCompassReset(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CustomCompassReset) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        this.activity.selectedCustomCompass.setValue(null);
        this.activity.selectedStageName.setValue(null);
        // The layers become an empty set with all four parts null, not null themselves.
        this.activity.festivalData.setValue(new WatchCustomCompassLayers(null, null, null, null));
        // Only the CUSTOM style is switched, to SPACE_GAIA, since no custom compass remains. Other
        // styles are kept.
        if (this.activity.compassStyle.getValue() == CompassStyle.CUSTOM) {
            this.activity.setCompassStyle(CompassStyle.SPACE_GAIA);
        }
        return kotlin.Unit.INSTANCE;
    }
}
