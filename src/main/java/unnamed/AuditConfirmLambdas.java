/*
 * Holds three composable lambdas that are created once when the class loads and shared through
 * static fields.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class AuditConfirmLambdas {
    public static final AuditConfirmLambdas instance = new AuditConfirmLambdas();
    /**
     * composableLambdaInstance takes a fixed key that identifies the lambda, a tracked flag set to
     * false here, and the body object, whose byte tag differs for each field.
     */
    public static final ComposableLambda emptyContentLambda = ComposableLambdaKt.composableLambdaInstance(418083729, false, new ComposableLambdaRouter2((byte) 5));
    public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(1949269807, false, new ComposeLambdaDispatcher3((byte) 9));
    public static final ComposableLambda subtitleLambda = ComposableLambdaKt.composableLambdaInstance(839438872, false, new ComposeLambdaDispatcher3((byte) 10));
}
