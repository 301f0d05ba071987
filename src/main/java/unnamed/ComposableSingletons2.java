package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds seven Compose lambdas that are created once when the class loads and shared by every
 * caller. Each lambda wraps a dispatcher object whose byte argument selects which body runs.
 */
public final class ComposableSingletons2 {
    public static final ComposableSingletons2 INSTANCE = new ComposableSingletons2();
    /**
     * The first argument is a fixed key that Compose uses to identify the lambda's group across
     * recompositions, so each slot's key must stay stable; false marks the lambda as untracked.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1307567540, false, new ComposeLambdaDispatcher((byte) 9));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1709988458, false, new ComposeLambdaDispatcher((byte) 10));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-2025670495, false, new ComposeLambdaDispatcher((byte) 11));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1659291640, false, new ComposeLambdaDispatcher((byte) 12));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1507923362, false, new ComposeLambdaDispatcher((byte) 13));
    /**
     * Unlike its neighbours, lambda6 wraps a SwitchingComposableLambda instead of a
     * ComposeLambdaDispatcher.
     */
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-330741210, false, new SwitchingComposableLambda((byte) 28));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(319701056, false, new ComposeLambdaDispatcher((byte) 14));
}
