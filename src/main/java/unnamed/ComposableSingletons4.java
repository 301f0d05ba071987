/*
 * Holds fourteen Compose lambdas as static singletons, created once when the class loads. Each one
 * wraps a helper object built with a byte tag, and the same helper class is reused with different
 * tags.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons4 {
    /**
     * Single shared instance. All the lambdas are static fields, so none of them depend on it.
     */
    public static final ComposableSingletons4 INSTANCE = new ComposableSingletons4();
    /**
     * composableLambdaInstance takes a fixed key, a tracked flag (false here) and the body object.
     * Each key differs, so Compose can tell the lambdas apart.
     */
    public static final ComposableLambda composableLambda1 = ComposableLambdaKt.composableLambdaInstance(-2009887889, false, new ComposableLambdaRouter((byte) 29));
    /**
     * Four helper classes are used across the fields. Only the byte tag tells the instances of one
     * class apart.
     */
    public static final ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambdaInstance(-345297832, false, new ComposeLambdaWrapper6((byte) 3));
    public static final ComposableLambda composableLambda3 = ComposableLambdaKt.composableLambdaInstance(-985807630, false, new ComposeLambdaWrapper6((byte) 4));
    public static final ComposableLambda composableLambda4 = ComposableLambdaKt.composableLambdaInstance(509170512, false, new ComposeLambdaWrapper6((byte) 5));
    public static final ComposableLambda composableLambda5 = ComposableLambdaKt.composableLambdaInstance(-576561194, false, new ComposeLambdaWrapper6((byte) 6));
    /**
     * The tags are not in order by field, so a field's position says nothing about its tag.
     */
    public static final ComposableLambda composableLambda6 = ComposableLambdaKt.composableLambdaInstance(1296880347, false, new SwitchingComposableLambda((byte) 16));
    public static final ComposableLambda composableLambda7 = ComposableLambdaKt.composableLambdaInstance(-1246116147, false, new ComposeLambdaWrapper6((byte) 0));
    public static final ComposableLambda composableLambda8 = ComposableLambdaKt.composableLambdaInstance(1658523125, false, new SwitchingComposableLambda((byte )11));
    public static final ComposableLambda composableLambda9 = ComposableLambdaKt.composableLambdaInstance(917729177, false, new ComposeLambdaWrapper6((byte) 1));
    public static final ComposableLambda composableLambda10 = ComposableLambdaKt.composableLambdaInstance(464322463, false, new SwitchingComposableLambda((byte) 12));
    public static final ComposableLambda composableLambda11 = ComposableLambdaKt.composableLambdaInstance(749458366, false, new SwitchingComposableLambda((byte) 13));
    public static final ComposableLambda composableLambda12 = ComposableLambdaKt.composableLambdaInstance(73096898, false, new ComposeLambdaWrapper6((byte) 2));
    public static final ComposableLambda composableLambda13 = ComposableLambdaKt.composableLambdaInstance(-1097609348, false, new SwitchingComposableLambda((byte) 14));
    /**
     * Adding a lambda means a new static field with its own unique key, so it does not clash with
     * the keys above.
     */
    public static final ComposableLambda composableLambda14 = ComposableLambdaKt.composableLambdaInstance(-848330947, false, new SwitchingComposableLambda((byte) 15));

}
