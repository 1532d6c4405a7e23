/*
 * Coroutine body that clears the custom compass selection from the activity. The selection and the
 * stage name are set to null, the festival data is replaced with an all-empty layer set, and a
 * CUSTOM compass style is swapped for SPACE_GAIA so the style is left on a built-in value.
 */
package app.watch.ui;

import com.example.mapfest2.watch.presentation.MainActivity;

public final class CustomCompassReset extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity this$0;

    public CustomCompassReset(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CustomCompassReset(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CustomCompassReset) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        this.this$0.selectedCustomCompass.setValue(null);
        this.this$0.selectedStageName.setValue(null);
        // A new empty object rather than null, so readers of festivalData still receive a non-null
        // layers value.
        this.this$0.festivalData.setValue(new WatchCustomCompassLayers(null, null, null, null));
        // Any style other than CUSTOM is kept as it was.
        if ((CompassStyle) this.this$0.compassStyle.getValue() == CompassStyle.CUSTOM) {
            this.this$0.setCompassStyle(CompassStyle.SPACE_GAIA);
        }
        return kotlin.Unit.INSTANCE;
    }
}
