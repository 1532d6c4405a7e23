/*
 * Holds two static composable lambdas, built once in the static initializer from content supplied
 * by getters, each with a fixed key and tracking off.
 */
package app.watch.health;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SheetComposables {
    public static final ComposableLambda sheetDrinkWaterLambda;
    public static final ComposableLambda sheetLaterLambda;

    static {
        sheetDrinkWaterLambda = ComposableLambdaKt.composableLambdaInstance(741508727, false, DrinkWaterButtonLambdaKt.getDrinkWaterButtonLambda());
        sheetLaterLambda = ComposableLambdaKt.composableLambdaInstance(1690187168, false, LaterButtonLambdaKt.getLaterButtonLambda());
    }
}
