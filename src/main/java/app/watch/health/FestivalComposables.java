/*
 * Keeps the screen's composable lambdas as static singletons, each built once at class load by
 * wrapping content with composableLambdaInstance under a fixed key and with tracking off. Two wrap
 * content objects from this package, three adapt header functions that take a
 * ScalingLazyListItemScope, and two wrap lambdas fetched from getters.
 */
package app.watch.health;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class FestivalComposables {
    /**
     * This key matches the one FestivalVignetteContent passes to traceEventStart, as 8444341 below
     * matches TimeTextContent's mode 0; keep each pair equal when changing either.
     */
    public static final ComposableLambda festivalVignetteLambda = ComposableLambdaKt.composableLambdaInstance(801547122, false, FestivalVignetteContent.INSTANCE);
    public static final ComposableLambda festivalTimeTextLambda = ComposableLambdaKt.composableLambdaInstance(8444341, false, TimeTextContent.FESTIVAL_INSTANCE);
    /**
     * Each adapter forwards scope, composer and changed flags unchanged and returns Unit, because
     * Function3 must return a value.
     */
    public static final ComposableLambda festivalActivityHeaderLambda = ComposableLambdaKt.composableLambdaInstance(823368533, false, (Function3<ScalingLazyListItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> { FestivalActivityHeaderKt.FestivalActivityHeader(scope, composer, changed); return Unit.INSTANCE; });
    public static final ComposableLambda festivalHydrationHeaderLambda = ComposableLambdaKt.composableLambdaInstance(-167606627, false, (Function3<ScalingLazyListItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> { HydrationRecoveryHeaderKt.HydrationRecoveryHeader(scope, composer, changed); return Unit.INSTANCE; });
    public static final ComposableLambda festivalRecoveryHeaderLambda = ComposableLambdaKt.composableLambdaInstance(233154106, false, (Function3<ScalingLazyListItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> { FestivalRecoveryHeaderKt.FestivalRecoveryHeader(scope, composer, changed); return Unit.INSTANCE; });
    public static final ComposableLambda festivalReportTitleLambda = ComposableLambdaKt.composableLambdaInstance(179695670, false, MorningRecoveryTitleLambdaKt.getMorningRecoveryTitleLambda());
    public static final ComposableLambda festivalSetActivityHeaderLambda = ComposableLambdaKt.composableLambdaInstance(-1958400486, false, SetActivityHeaderLambdaKt.getSetActivityHeaderLambda());
}
