/*
 * Composable content lambda that stores every argument of a menu call and replays them when
 * Compose invokes it with a Composer and an integer. The mode byte picks between two MenuKt entry
 * points. Both receive the same fifteen stored values in the same order, followed by the composer
 * and the integer.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MenuContentFunction implements Function2 {
    /**
     * Mode 0 routes to MenuKt.H; any other value routes to MenuKt.R.
     */
    public final byte mode;
    public final PaddingValues padding;
    public final Arrangement.Horizontal horizontalArrangement;
    public final boolean isExpanded;
    public final long containerColor;
    public final long contentColor;
    public final boolean hasShadow;
    public final long borderColor;
    public final Function2 header;
    public final Function2 content;
    public final boolean enabled;
    public final FiniteAnimationSpec enterSpec;
    public final FiniteAnimationSpec exitSpec;
    public final Function2 trailing;
    public final Function2 leading;
    public final Function2 footer;

    /**
     * All values are captured once, so every later invoke renders with the same padding, colors,
     * flags, animation specs and slot lambdas.
     */
    public MenuContentFunction(PaddingValues paddingValues, Arrangement.Horizontal horizontal, boolean z, long j, long j2, boolean z2, long j3, Function2 function2, Function2 function22, boolean z3, FiniteAnimationSpec finiteAnimationSpec, FiniteAnimationSpec finiteAnimationSpec2, Function2 function23, Function2 function24, Function2 function25, byte b) {
        this.mode = b;
        this.padding = paddingValues;
        this.horizontalArrangement = horizontal;
        this.isExpanded = z;
        this.containerColor = j;
        this.contentColor = j2;
        this.hasShadow = z2;
        this.borderColor = j3;
        this.header = function2;
        this.content = function22;
        this.enabled = z3;
        this.enterSpec = finiteAnimationSpec;
        this.exitSpec = finiteAnimationSpec2;
        this.trailing = function23;
        this.leading = function24;
        this.footer = function25;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Passes the second argument as a boxed Integer, unlike the other branch, which
                // unboxes it first.
                return MenuKt.H(this.padding, this.horizontalArrangement, this.isExpanded, this.containerColor, this.contentColor, this.hasShadow, this.borderColor, this.header, this.content, this.enabled, this.enterSpec, this.exitSpec, this.trailing, this.leading, this.footer, (Composer) obj, (Integer) obj2);
            default:
                Composer composer = (Composer) obj;
                // Unboxing throws NullPointerException if null is passed for the integer, and the
                // cast requires an Integer rather than any other number type.
                int intValue = (Integer) obj2;
                PaddingValues paddingValues = this.padding;
                Arrangement.Horizontal horizontal = this.horizontalArrangement;
                return MenuKt.R(paddingValues, horizontal, this.isExpanded, this.containerColor, this.contentColor, this.hasShadow, this.borderColor, this.header, this.content, this.enabled, this.enterSpec, this.exitSpec, this.trailing, this.leading, this.footer, composer, intValue);
        }
    }
}
