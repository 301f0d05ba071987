/*
 * Holds seven shared ComposableLambda singletons, built once when the class loads. Each one wraps
 * a dispatcher object whose byte id selects its body.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableLambdas2 {
    /**
     * The lambdas are static fields, so they are created once per class loader, whether or not
     * INSTANCE is used.
     */
    public static final ComposableLambdas2 INSTANCE = new ComposableLambdas2();

    /**
     * composableLambdaInstance takes the lambda's key, the tracked flag (false for all seven) and
     * the body. The key is passed through unchanged.
     */
    public static final ComposableLambda firstLambda = 
        ComposableLambdaKt.composableLambdaInstance(
            1600871950, 
            false, 
            new SwitchingComposableLambda((byte) 0)
        );

    public static final ComposableLambda secondLambda = 
        ComposableLambdaKt.composableLambdaInstance(
            -1327837761, 
            false, 
            new SwitchingComposableLambda((byte) 1)
        );

    /**
     * Unlike the other six, this one wraps ComposeLambdaDispatcher4 with id 3. Across the
     * remaining fields the SwitchingComposableLambda ids run 0 to 5 in field order.
     */
    public static final ComposableLambda thirdLambda = 
        ComposableLambdaKt.composableLambdaInstance(
            -991737441, 
            false, 
            new ComposeLambdaDispatcher4((byte) 3)
        );

    public static final ComposableLambda fourthLambda = 
        ComposableLambdaKt.composableLambdaInstance(
            119082125, 
            false, 
            new SwitchingComposableLambda((byte) 2)
        );

    public static final ComposableLambda fifthLambda = 
        ComposableLambdaKt.composableLambdaInstance(
            -1492803084, 
            false, 
            new SwitchingComposableLambda((byte) 3)
        );

    public static final ComposableLambda sixthLambda = 
        ComposableLambdaKt.composableLambdaInstance(
            1646106842, 
            false, 
            new SwitchingComposableLambda((byte) 4)
        );

    public static final ComposableLambda seventhLambda = 
        ComposableLambdaKt.composableLambdaInstance(
            -1764592952, 
            false, 
            new SwitchingComposableLambda((byte) 5)
        );
}
