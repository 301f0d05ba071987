/*
 * Holds eleven composable lambdas created once, when the class is first loaded. Each wraps a
 * ComposeLambdaWrapper6 or SwitchingComposableLambda, and the byte given to it selects what that
 * instance does. Callers share these fields instead of making new lambda objects on each
 * composition.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons {
    /**
     * Static fields start in declaration order the first time the class is used, so every lambda
     * exists before any is read.
     */
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * Each call gives a fixed int key, false for the tracked flag, and the block. The keys differ
     * between fields, so each instance keeps its own identity. Changing a key makes it a different
     * composable lambda.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-705374557, false, new ComposeLambdaWrapper6((byte) 11));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(66350247, false, new ComposeLambdaWrapper6((byte) 13));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-706430903, false, new ComposeLambdaWrapper6((byte) 14));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(838075051, false, new ComposeLambdaWrapper6((byte) 15));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(101006064, false, new ComposeLambdaWrapper6((byte) 16));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(774793255, false, new ComposeLambdaWrapper6((byte) 17));
    /**
     * This field and lambda11 wrap SwitchingComposableLambda with bytes 20 and 19. The rest wrap
     * ComposeLambdaWrapper6, with bytes 11 to 19 spread across fields out of order.
     */
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-158567726, false, new SwitchingComposableLambda((byte) 20));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(1079824357, false, new ComposeLambdaWrapper6((byte) 18));
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-201743098, false, new ComposeLambdaWrapper6((byte) 19));
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-207861707, false, new ComposeLambdaWrapper6((byte) 12));
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-863604333, false, new SwitchingComposableLambda((byte) 19));
}
