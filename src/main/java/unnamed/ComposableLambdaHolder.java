/*
 * Holds six Compose lambda singletons, created once when the class initializes. Each wraps a
 * dispatcher object whose byte selects the body to run. The first integer is the key Compose uses
 * to identify that lambda, and false marks it as not tracked.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableLambdaHolder {
    public static final ComposableLambdaHolder INSTANCE = new ComposableLambdaHolder();
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-172218417, false, new ComposeLambdaDispatcher((byte) 0));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(965466869, false, new ComposeLambdaDispatcher((byte) 1));
    /**
     * Three of the six wrap SwitchingComposableLambda with bytes 22, 23 and 24; the other three
     * wrap ComposeLambdaDispatcher with bytes 0 to 2.
     */
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1817571062, false, new SwitchingComposableLambda((byte) 22));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(390532503, false, new ComposeLambdaDispatcher((byte) 2));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1189610885, false, new SwitchingComposableLambda((byte) 23));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1818699748, false, new SwitchingComposableLambda((byte) 24));
}
