/*
 * Holds composable lambdas created once during class initialisation and shared as static fields.
 * Each wraps a kind-switching function object in a ComposableLambda with a fixed integer key, and
 * the false argument turns tracking off. The byte given to each wrapper selects which body that
 * wrapper runs.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons5 {
    public static final ComposableSingletons5 INSTANCE = new ComposableSingletons5();
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(900728778, false, new SwitchingComposableLambda((byte) 17));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1304801868, false, new ComposeLambdaWrapper6((byte) 7));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-816042332, false, new ComposeLambdaWrapper6((byte) 8));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(30775608, false, new SwitchingComposableLambda((byte) 18));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-221172225, false, new ComposeLambdaWrapper6((byte) 9));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(631737103, false, new ComposeLambdaWrapper6((byte) 10));
}
