/*
 * Builds thirty-nine ComposableLambda objects once, when the class is first loaded, and keeps them
 * in static final fields so that every caller reuses the same instance instead of wrapping a new
 * one. Each field passes composableLambdaInstance a constant integer key, false for tracking, and
 * a body taken from a label or content object defined elsewhere. The class has no members besides
 * these fields, so it serves only as a place to read them from.
 */
package app.watch.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Abstract, so it cannot be instantiated directly. The fields are read statically and are created
 * during class initialisation, in declaration order.
 */
public abstract class ComposableSingletons {

    /**
     * The Java lambda adapts the NavigateButtonContent function to the Function3 shape over
     * BoxScope, Composer and the Integer changed mask, and returns Unit because Function3 must
     * return a value.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-994277127, false, (Function3<BoxScope, Composer, Integer, Unit>) (s, c, i) -> { NavigateButtonContentKt.NavigateButtonContent(s, c, i); return Unit.INSTANCE; });

    /**
     * Passes an existing singleton object as the body instead of a lambda, so that object must
     * already have the function shape this entry expects.
     */
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(865923632, false, DismissButtonContent.INSTANCE);

    /**
     * Uses the same BoxScope adapter as the first field, but calls invoke on a singleton instance
     * rather than a static function.
     */
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(993905873, false, (Function3<BoxScope, Composer, Integer, Unit>) (s, c, i) -> { CompassNavigateButtonLabel.INSTANCE.invoke(s, c, i); return Unit.INSTANCE; });

    /**
     * The body comes from a getter, so the wrapped function is whatever that getter returns when
     * this class initialises.
     */
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1449982522, false, MapButtonLabelLambdaKt.getMapButtonLabelLambda());

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1066183233, false, StageTimesLabelLambdaKt.getStageTimesLabelLambda());

    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1313955225, false, CancelButtonLabelLambdaKt.getCancelButtonLabelLambda());

    /**
     * Function2 form with no receiver scope: only the Composer and the changed mask are passed
     * through.
     */
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(386936176, false, (Function2<Composer, Integer, Unit>) (c, i) -> { SelectFestivalHeaderKt.SelectFestivalHeader(c, i); return Unit.INSTANCE; });

    /**
     * This entry and the other ChipLabels entries, five in all, read a static field of that class,
     * and the first such read triggers ChipLabels initialisation.
     */
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-636002337, false, ChipLabels.activeChip);

    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-412517258, false, CancelButtonContent.INSTANCE);

    /**
     * Adapter over ScalingLazyListItemScope, the receiver for items of a scaling lazy list. Three
     * later adapters use the same shape.
     */
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(1462049854, false, (Function3<ScalingLazyListItemScope, Composer, Integer, Unit>) (s, c, i) -> { SelectPointHintKt.SelectPointHint(s, c, i); return Unit.INSTANCE; });

    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-1623052902, false, EmptyPointsLabel.INSTANCE);

    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(-557045500, false, ChipLabels.switchFestivalChip);

    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(630546490, false, BackButtonLabel.INSTANCE);

    public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(2005822916, false, BackToCompassLabel.INSTANCE);

    public static final ComposableLambda lambda15 = ComposableLambdaKt.composableLambdaInstance(-1729593944, false, (Function3<ScalingLazyListItemScope, Composer, Integer, Unit>) (s, c, i) -> { SquadCodeTitleKt.SquadCodeTitle(s, c, i); return Unit.INSTANCE; });

    public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(526871793, false, ChipLabels.cancelChip);

    /**
     * Like the header adapter, this one takes no receiver scope, and the next field has the same
     * form.
     */
    public static final ComposableLambda lambda17 = ComposableLambdaKt.composableLambdaInstance(615802457, false, (Function2<Composer, Integer, Unit>) (c, i) -> { CompassLockLabelKt.CompassLockLabel(c, i); return Unit.INSTANCE; });

    public static final ComposableLambda lambda18 = ComposableLambdaKt.composableLambdaInstance(-366352560, false, (Function2<Composer, Integer, Unit>) (c, i) -> { ViewOnMapLabelKt.ViewOnMapLabel(c, i); return Unit.INSTANCE; });

    public static final ComposableLambda lambda19 = ComposableLambdaKt.composableLambdaInstance(-595142511, false, ChipLabels.removeSquadChip);

    public static final ComposableLambda lambda20 = ComposableLambdaKt.composableLambdaInstance(-823932462, false, BackButtonContent.INSTANCE);

    public static final ComposableLambda lambda21 = ComposableLambdaKt.composableLambdaInstance(778593813, false, RallyHeaderItem.INSTANCE);

    public static final ComposableLambda lambda22 = ComposableLambdaKt.composableLambdaInstance(56876825, false, ChipLabels.dropRallyPointChip);

    public static final ComposableLambda lambda23 = ComposableLambdaKt.composableLambdaInstance(1227607693, false, SettingsHeaderItem.INSTANCE);

    public static final ComposableLambda lambda24 = ComposableLambdaKt.composableLambdaInstance(-1130097908, false, ToggleChipReminderLabel.INSTANCE);

    public static final ComposableLambda lambda25 = ComposableLambdaKt.composableLambdaInstance(274476788, false, FestivalAccessLabel.INSTANCE);

    public static final ComposableLambda lambda26 = ComposableLambdaKt.composableLambdaInstance(681504275, false, CompassThemeLabel.INSTANCE);

    public static final ComposableLambda lambda27 = ComposableLambdaKt.composableLambdaInstance(1088531762, false, (Function3<ScalingLazyListItemScope, Composer, Integer, Unit>) (s, c, i) -> { SafetyHeaderLambdaKt.SafetyHeaderLambda(s, c, i); return Unit.INSTANCE; });

    public static final ComposableLambda lambda28 = ComposableLambdaKt.composableLambdaInstance(498012040, false, HydrationAlertLabel.INSTANCE);

    public static final ComposableLambda lambda29 = ComposableLambdaKt.composableLambdaInstance(905039527, false, ToggleChipLabelContent.INSTANCE);

    /**
     * Getter-supplied body, like the getter-based entries above.
     */
    public static final ComposableLambda lambda30 = ComposableLambdaKt.composableLambdaInstance(-1985353073, false, BatteryHeaderItemKt.getBatteryHeaderItem());

    public static final ComposableLambda lambda31 = ComposableLambdaKt.composableLambdaInstance(1719094501, false, BatterySaverLabelKt.getBatterySaverLabel());

    public static final ComposableLambda lambda32 = ComposableLambdaKt.composableLambdaInstance(-1248617783, false, AlwaysOnModeLabel.INSTANCE);

    public static final ComposableLambda lambda33 = ComposableLambdaKt.composableLambdaInstance(-841590296, false, ForceAwakeLabel.INSTANCE);

    public static final ComposableLambda lambda34 = ComposableLambdaKt.composableLambdaInstance(424629598, false, SystemUpdatesHeaderLambda.INSTANCE);

    public static final ComposableLambda lambda35 = ComposableLambdaKt.composableLambdaInstance(1346952056, false, DownloadHintLambda.INSTANCE);

    /**
     * Adapter over RowScope, so its body can only be invoked with a RowScope receiver. The next
     * field has the same shape.
     */
    public static final ComposableLambda lambda36 = ComposableLambdaKt.composableLambdaInstance(519272540, false, (Function3<RowScope, Composer, Integer, Unit>) (s, c, i) -> { UpdateCheckLabelKt.UpdateCheckLabel(s, c, i); return Unit.INSTANCE; });

    public static final ComposableLambda lambda37 = ComposableLambdaKt.composableLambdaInstance(1573200761, false, (Function3<RowScope, Composer, Integer, Unit>) (s, c, i) -> { CloudQueryLabelKt.CloudQueryLabel(s, c, i); return Unit.INSTANCE; });

    public static final ComposableLambda lambda38 = ComposableLambdaKt.composableLambdaInstance(831657085, false, (Function3<ScalingLazyListItemScope, Composer, Integer, Unit>) (s, c, i) -> { UpdateStatusItemKt.UpdateStatusItem(s, c, i); return Unit.INSTANCE; });

    /**
     * Last entry. Like the other getter-based bodies, it is set once at class initialisation and
     * not re-read afterwards.
     */
    public static final ComposableLambda lambda39 = ComposableLambdaKt.composableLambdaInstance(1350080538, false, StyleHintLambdaKt.getStyleHintLambda());
}
