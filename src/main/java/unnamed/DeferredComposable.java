/*
 * Holds the captured arguments of a composable lambda and replays them when invoked with a
 * Composer and a change mask. The kind byte picks the target. Kinds 0 and 1 forward the stored
 * search bar arguments, and any other kind forwards the stored wide navigation rail arguments.
 * Both go through LibraryLambdasKt.callLibraryLambda with a library class name and a lambda name.
 * Fields are plain Objects, so invoke casts them back to the types the chosen constructor stored;
 * kind and constructor must agree or those casts fail.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.RailPredictiveBackState;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.WideNavigationRailColors;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredComposable implements Function2 {
    /**
     * Set from the k argument by the search bar constructor and fixed to 2 by the rail
     * constructor; it selects the invoke branch.
     */
    public final byte kind;
    /**
     * arg1 to arg7 hold different types depending on the constructor used; the casts in invoke
     * give the mapping for each kind.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;
    /**
     * flag1 and flag2 are passed straight through as booleans in both branches, at different
     * argument positions.
     */
    public final boolean flag1;
    public final boolean flag2;
    /**
     * content and footer are function3 and function4 in the search bar form, and the trailing and
     * topPadding arguments in the rail form.
     */
    public final Function2 content;
    public final Function2 footer;

    /**
     * Search bar form. k should be 0 or 1; any other value sends invoke to the rail branch, whose
     * casts do not match these stored types.
     */
    public DeferredComposable(SearchBarColors colors, String s, Function1 function, Function1 function1, boolean z,
                              Function1 function2, boolean z1, Function2 function3, Function2 function4, Function2 function5,
                              MutableInteractionSource source, byte k) {
        this.kind = k;
        this.arg1 = colors;
        this.arg2 = s;
        this.arg3 = function;
        this.arg4 = function1;
        this.flag1 = z;
        this.arg5 = function2;
        this.flag2 = z1;
        this.content = function3;
        this.footer = function4;
        // function5 and source land in arg6 and arg7, where cases 0 and 1 read them as the
        // Function2 and the MutableInteractionSource.
        this.arg6 = function5;
        this.arg7 = source;
    }

    /**
     * Rail form; kind is fixed to 2 so invoke always takes the default branch.
     */
    public DeferredComposable(Animatable arg1, RailPredictiveBackState arg2, boolean flag1Ah, boolean flag2Ah, WideNavigationRailColors arg3Ah, Shape arg4Ah, Function2 trailing,
                              WindowInsets arg5Ah, Arrangement.Vertical arg6Ah, PaddingValues arg7Ah, Function2 topPadding) {
        this.kind = 0x02;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flag1 = flag1Ah;
        this.flag2 = flag2Ah;
        this.arg3 = arg3Ah;
        this.arg4 = arg4Ah;
        // trailing is stored as content and later passed right after the rail shape.
        this.content = trailing;
        this.arg5 = arg5Ah;
        this.arg6 = arg6Ah;
        this.arg7 = arg7Ah;
        this.footer = topPadding;
    }

    /**
     * composer must be a Composer and changed a boxed Integer, which is unboxed into the mask. The
     * library lambda's result is returned as is, except that the rail branch casts it to Unit.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0x00:
                SearchBarColors c = (SearchBarColors) this.arg1;
                String s = (String) this.arg2;
                Function1 i = (Function1) this.arg3;
                Function1 h = (Function1) this.arg4;
                Function1 f = (Function1) this.arg5;
                Function2 shape = (Function2) this.arg6;
                MutableInteractionSource leading = (MutableInteractionSource) this.arg7;
                // Argument order is colors and text, then the first two Function1 values, flag1,
                // the third Function1, and flag2. These are followed by content, footer, arg6,
                // arg7, the composer and the mask.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "SearchBar_WuY5d9Q$lambda$0", c, s, i, h, flag1, f, flag2, content, footer, shape, leading, (Composer) composer, ((Integer) changed).intValue());
            case 0x01:
                SearchBarColors c2 = (SearchBarColors) this.arg1;
                String s2 = (String) this.arg2;
                Function1 i2 = (Function1) this.arg3;
                Function1 h2 = (Function1) this.arg4;
                Function1 f2 = (Function1) this.arg5;
                Function2 shape2 = (Function2) this.arg6;
                MutableInteractionSource leading2 = (MutableInteractionSource) this.arg7;
                // Same class, lambda name and argument order as kind 0, read from the same fields.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "SearchBar_WuY5d9Q$lambda$0", c2, s2, i2, h2, flag1, f2, flag2, content, footer, shape2, leading2, (Composer) composer, ((Integer) changed).intValue());
            // Every kind other than 0 and 1 lands here, including the 2 set by the rail
            // constructor.
            default:
                Animatable animatable = (Animatable) this.arg1;
                RailPredictiveBackState predictiveBackState = (RailPredictiveBackState) this.arg2;
                WideNavigationRailColors railColors = (WideNavigationRailColors) this.arg3;
                Shape railShape = (Shape) this.arg4;
                WindowInsets windowInsets = (WindowInsets) this.arg5;
                Arrangement.Vertical verticalArrangement = (Arrangement.Vertical) this.arg6;
                PaddingValues paddingValues = (PaddingValues) this.arg7;
                // Order here is animatable, back state, flag1, flag2, colors and shape. Then come
                // content, insets, arrangement, padding, footer, the composer and the mask.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "ModalWideNavigationRailContent__zuB_KE$lambda$5", animatable, predictiveBackState, flag1, flag2, railColors, railShape, content, windowInsets, verticalArrangement, paddingValues, footer, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
