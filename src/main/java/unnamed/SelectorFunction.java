/*
 * Binds a target object to one of five library lambdas and exposes it as a
 * java.util.function.Function. apply passes the target and its argument to
 * LibraryLambdasKt.callLibraryLambda by class and method name, chosen by kind. The target's
 * expected type depends on kind: TonalPalette for 0, Hct for 1, Comparator for 2, LambdaRouter for
 * 3 and TemperatureCache otherwise.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;
import com.google.common.collect.Multiset;

import java.util.Comparator;
import java.util.function.Function;


public final class SelectorFunction implements Function {
    public final byte kind;
    public final Object target;

    public SelectorFunction(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        byte kind = this.kind;
        Object target = this.target;
        // The casts happen only here, so a target or argument of the wrong type for the kind
        // throws ClassCastException at apply time, not in the constructor.
        switch (kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("com.google.android.material.color.utilities.DynamicColor", "lambda$fromArgb$0", (TonalPalette) target, (DynamicScheme) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("com.google.android.material.color.utilities.DynamicColor", "lambda$fromArgb$1", (Hct) target, (DynamicScheme) obj);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("com.google.common.collect.ImmutableSortedMultiset", "lambda$toImmutableSortedMultiset$4", (Comparator) target, (Multiset) obj);
            case 3:
                // Only this branch passes the argument uncast, so it accepts any object, including
                // null.
                return LibraryLambdasKt.callLibraryLambda("kotlin.internal.jdk8.JDK8PlatformImplementations", "computeIfAbsent$lambda$1", (LambdaRouter) target, obj);
            default:
                // Any kind above 3, or any negative kind, lands in this branch.
                return LibraryLambdasKt.callLibraryLambda("com.google.android.material.color.utilities.TemperatureCache", "lambda$getHctsByTemp$0", (TemperatureCache) target, (Hct) obj);
        }
    }
}
