/*
 * Holds four composable lambdas as static singletons, created once when the class loads so every
 * use shares the same instance. Each pairs a fixed integer key with tracked set to false and a
 * body object built with a byte argument.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons3 {

    public static final ComposableSingletons3 INSTANCE = new ComposableSingletons3();

    public static final ComposableLambda LAMBDA_1 = ComposableLambdaKt.composableLambdaInstance(1240849799, false, new ComposableLambdaRouter2((byte) 4));
    public static final ComposableLambda LAMBDA_2 = ComposableLambdaKt.composableLambdaInstance(-1633310368, false, new ComposeLambdaDispatcher3((byte) 6));
    public static final ComposableLambda LAMBDA_3 = ComposableLambdaKt.composableLambdaInstance(1341104521, false, new ComposeLambdaDispatcher3((byte) 7));
    public static final ComposableLambda LAMBDA_4 = ComposableLambdaKt.composableLambdaInstance(-1237363518, false, new ComposeLambdaDispatcher3((byte) 8));
}
