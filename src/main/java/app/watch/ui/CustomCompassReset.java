package app.watch.ui;

import com.example.mapfest2.watch.presentation.MainActivity;

/**
 * Clears any custom compass selection and its name, and leaves empty layers.
 */
public final class CustomCompassReset extends t2.i implements A2.n_2 {
    public final MainActivity this$0;

    public CustomCompassReset(MainActivity mainActivity, r2.d continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final r2.d create(Object obj, r2.d continuation) {
        return new CustomCompassReset(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CustomCompassReset) create((S3.z) obj, (r2.d) obj2)).invokeSuspend(n2.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        s2.a_2 coroutineSingletons = s2.a_2.COROUTINE_SUSPENDED;
        e1.c_2.H(obj);
        this.this$0.selectedCustomCompass.setValue(null);
        this.this$0.selectedStageName.setValue(null);
        // The layers become an empty set with all four parts null, not null themselves.
        this.this$0.festivalData.setValue(new CompassLayers(null, null, null, null));
        // Only the CUSTOM style is switched, to SPACE_GAIA, since no custom compass remains. Other
        // styles are kept.
        if ((CompassStyle) this.this$0.compassStyle.getValue() == CompassStyle.CUSTOM) {
            this.this$0.setCompassStyle(CompassStyle.SPACE_GAIA);
        }
        return n2.p_2.a;
    }
}
