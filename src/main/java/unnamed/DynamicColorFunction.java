/*
 * Function that maps a DynamicScheme to one color role of MaterialDynamicColors, with the role
 * fixed at construction by a byte selector; one class thus serves fourteen different
 * scheme-to-color lookups.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    /**
     * Selector read on every apply; values 0 to 12 pick a fixed lookup, and any other value falls
     * to the default branch.
     */
    public final byte kind;
    public final MaterialDynamicColors colors;

    public DynamicColorFunction(MaterialDynamicColors materialDynamicColors, byte b) {
        this.kind = b;
        this.colors = materialDynamicColors;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The input must be a DynamicScheme; any other type fails the cast with a
        // ClassCastException.
        DynamicScheme scheme = (DynamicScheme) obj;
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.e1(this.colors, scheme);
            case 1:
                return MaterialDynamicColors.I(this.colors, scheme);
            case 2:
                return MaterialDynamicColors.p1(this.colors, scheme);
            case 3:
                return MaterialDynamicColors.u1(this.colors, scheme);
            case 4:
                return MaterialDynamicColors.h(this.colors, scheme);
            case 5:
                return MaterialDynamicColors.J1(this.colors, scheme);
            case 6:
                return MaterialDynamicColors.B0(this.colors, scheme);
            case 7:
                return MaterialDynamicColors.f1(this.colors, scheme);
            case 8:
                return MaterialDynamicColors.t0(this.colors, scheme);
            case 9:
                return MaterialDynamicColors.a(this.colors, scheme);
            case 10:
                return MaterialDynamicColors.f(this.colors, scheme);
            case 11:
                return MaterialDynamicColors.Q(this.colors, scheme);
            case 12:
                return MaterialDynamicColors.z0(this.colors, scheme);
            default:
                // Reached for kind 13 and above or any negative byte; this branch calls an
                // instance method on the colors object instead of a static helper.
                return this.colors.highestSurface(scheme);
        }
    }
}
