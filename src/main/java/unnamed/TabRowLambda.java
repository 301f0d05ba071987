/*
 * Function2 restart lambda for Material3 tab row composables. It stores every tab row argument
 * along with the changed and default flags. On invoke, it forwards them with the Composer and an
 * Integer to one of three TabRowKt helpers, chosen by the variant byte: 0 calls x, 1 calls D and
 * any other value calls z.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TabRowLambda implements Function2 {
    public final byte variant;
    public final int selectedIndex;
    public final Modifier modifier;
    public final ScrollState scrollState;
    /**
     * Both colors are held in their packed long form, matching the long parameters the helpers
     * take.
     */
    public final long containerColor;
    public final long contentColor;
    public final float edgePadding;
    public final Function3 indicator;
    public final Function2 divider;
    public final Function2 tabs;
    /**
     * changedFlags and defaultFlags are passed to the helper exactly as stored, with no adjustment
     * here.
     */
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * This constructor always sets variant 0. Its parameter order differs from the field order,
     * with the indicator right after the index and the scroll state near the end, so callers must
     * follow this order and not the other constructor's.
     */
    public TabRowLambda(int i, Function3 function3, Modifier modifier, long j, long j2, float f, Function2 function2, Function2 function22, ScrollState scrollState, int i2, int i3) {
        this.variant = 0;
        this.selectedIndex = i;
        this.indicator = function3;
        this.modifier = modifier;
        this.containerColor = j;
        this.contentColor = j2;
        this.edgePadding = f;
        this.divider = function2;
        this.tabs = function22;
        this.scrollState = scrollState;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * This constructor takes parameters in the order the helpers use, plus an explicit variant
     * byte.
     */
    public TabRowLambda(int i, Modifier modifier, ScrollState scrollState, long j, long j2, float f, Function3 function3, Function2 function2, Function2 function22, int i2, int i3, byte b) {
        this.variant = b;
        this.selectedIndex = i;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.containerColor = j;
        this.contentColor = j2;
        this.edgePadding = f;
        this.indicator = function3;
        this.divider = function2;
        this.tabs = function22;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Both invoke arguments are cast unchecked, so a null Integer throws on unboxing.
                int intValue = ((Integer) obj2).intValue();
                return TabRowKt.x(this.selectedIndex, this.modifier, this.scrollState, this.containerColor, this.contentColor, this.edgePadding, this.indicator, this.divider, this.tabs, this.changedFlags, this.defaultFlags, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return TabRowKt.D(this.selectedIndex, this.modifier, this.scrollState, this.containerColor, this.contentColor, this.edgePadding, this.indicator, this.divider, this.tabs, this.changedFlags, this.defaultFlags, composer2, intValue2);
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return TabRowKt.z(this.selectedIndex, this.modifier, this.scrollState, this.containerColor, this.contentColor, this.edgePadding, this.indicator, this.divider, this.tabs, this.changedFlags, this.defaultFlags, composer3, intValue3);
        }
    }
}
