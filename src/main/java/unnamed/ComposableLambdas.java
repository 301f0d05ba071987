/*
 * Holds three Compose lambda singletons, each built once at class load from a fixed key, the
 * untracked flag false, and a dispatcher whose byte argument selects which body it runs.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableLambdas {
    public static final ComposableLambdas instance = new ComposableLambdas();

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1162515169, false, new ComposableLambdaRouter2((byte) 3));

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(774963471, false, new ComposeLambdaDispatcher3((byte) 4));

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1380295749, false, new ComposeLambdaDispatcher3((byte) 5));
}
