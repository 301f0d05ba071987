/*
 * Function from a DynamicScheme to one of the MaterialDynamicColors results, chosen by a selector
 * byte so one class can serve as thirty distinct lookups. The selector is set once in the
 * constructor and never changes, so each instance always performs the same lookup on whatever
 * scheme it is given.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorGetter implements Function {
    /**
     * Values 0 to 28 map to their own call; any other value, including negative bytes, reaches the
     * default call.
     */
    public final byte selector;

    public DynamicColorGetter(byte b) {
        this.selector = b;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The input must be a DynamicScheme or this throws ClassCastException; a null input passes
        // through to the chosen call unchanged.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        // Example: a getter built with selector 5 calls x0 on every scheme it receives, while one
        // built with 40 calls X.
        switch (this.selector) {
            case 0:
                return MaterialDynamicColors.s(dynamicScheme);
            case 1:
                return MaterialDynamicColors.A1(dynamicScheme);
            case 2:
                return MaterialDynamicColors.b0(dynamicScheme);
            case 3:
                return MaterialDynamicColors.d2(dynamicScheme);
            case 4:
                return MaterialDynamicColors.d1(dynamicScheme);
            case 5:
                return MaterialDynamicColors.x0(dynamicScheme);
            case 6:
                return MaterialDynamicColors.E1(dynamicScheme);
            case 7:
                return MaterialDynamicColors.g(dynamicScheme);
            case 8:
                return MaterialDynamicColors.t1(dynamicScheme);
            case 9:
                return MaterialDynamicColors.L(dynamicScheme);
            case 10:
                return MaterialDynamicColors.d0(dynamicScheme);
            case 11:
                return MaterialDynamicColors.L0(dynamicScheme);
            case 12:
                return MaterialDynamicColors.M0(dynamicScheme);
            case 13:
                return MaterialDynamicColors.U(dynamicScheme);
            case 14:
                return MaterialDynamicColors.a1(dynamicScheme);
            case 15:
                return MaterialDynamicColors.N1(dynamicScheme);
            case 16:
                return MaterialDynamicColors.o1(dynamicScheme);
            case 17:
                return MaterialDynamicColors.c(dynamicScheme);
            case 18:
                return MaterialDynamicColors.P0(dynamicScheme);
            case 19:
                return MaterialDynamicColors.k0(dynamicScheme);
            case 20:
                return MaterialDynamicColors.H1(dynamicScheme);
            case 21:
                return MaterialDynamicColors.R1(dynamicScheme);
            case 22:
                return MaterialDynamicColors.b(dynamicScheme);
            case 23:
                return MaterialDynamicColors.m0(dynamicScheme);
            case 24:
                return MaterialDynamicColors.Y0(dynamicScheme);
            case 25:
                return MaterialDynamicColors.E(dynamicScheme);
            case 26:
                return MaterialDynamicColors.T0(dynamicScheme);
            case 27:
                return MaterialDynamicColors.v1(dynamicScheme);
            case 28:
                return MaterialDynamicColors.Q0(dynamicScheme);
            default:
                return MaterialDynamicColors.X(dynamicScheme);
        }
    }
}
