/*
 * Packages every argument of a Material 3 top app bar call so that it can be run again as a
 * (Composer, Int) function. The byte variant picks the call in invoke: 0 goes to AppBarKt.M, 1 to
 * AppBarKt.P, and 2 goes through LibraryLambdasKt.callLibraryLambda to the two-row top app bar
 * lambda. The first constructor takes the variant and Function2 slots. The second fixes variant 2
 * and stores Function3 values in the slots that variant casts back. Stored values are passed on
 * unchanged, so each run sees the same arguments.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TopAppBarLambda implements Function2 {
    public final byte variant;
    public final Modifier $modifier;
    public final Function2 $title;
    /**
     * Typed as Function because it holds a Function2 from the first constructor and a Function3
     * from the second; the actions field works the same way.
     */
    public final Function $navigationIcon;
    public final Function $actionsRow;
    /**
     * Holds the content slot in both constructors.
     */
    public final Function3 $content;
    public final Alignment.Horizontal $titleHorizontalAlignment;
    public final float $titleBottomPadding;
    public final float $minHeight;
    public final WindowInsets $windowInsets;
    public final TopAppBarColors $colors;
    public final TopAppBarScrollBehavior $scrollBehavior;
    /**
     * These three ints pass through untouched: the constructors store i, i2 and i3 into default,
     * changed and changed-iv, and invoke passes them in that same order.
     */
    public final int $$default;
    public final int $$changed$iv;
    public final int $$changed;

    /**
     * Meant for variants 0 and 1. With variant 2 here, invoke would cast the stored Function2
     * slots to Function3 and throw ClassCastException unless those objects also implement
     * Function3.
     */
    public TopAppBarLambda(Function2 function2, Modifier modifier, Function2 function22, Function2 function23, Function3 function3, Alignment.Horizontal horizontal, float f, float f2, WindowInsets windowInsets, TopAppBarColors topAppBarColors, TopAppBarScrollBehavior topAppBarScrollBehavior, int i, int i2, int i3, byte b) {
        this.variant = b;
        this.$title = function2;
        this.$modifier = modifier;
        this.$navigationIcon = function22;
        this.$actionsRow = function23;
        this.$content = function3;
        this.$titleHorizontalAlignment = horizontal;
        this.$titleBottomPadding = f;
        this.$minHeight = f2;
        this.$windowInsets = windowInsets;
        this.$colors = topAppBarColors;
        this.$scrollBehavior = topAppBarScrollBehavior;
        this.$$default = i;
        this.$$changed = i2;
        this.$$changed$iv = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // obj2 is unboxed, so a null second argument throws NullPointerException; the
                // value goes in as the last parameter of the call.
                int changedFlags = ((Integer) obj2).intValue();
                return AppBarKt.M(this.$title, this.$modifier, (Function2) this.$navigationIcon, (Function2) this.$actionsRow, this.$content, this.$titleHorizontalAlignment, this.$titleBottomPadding, this.$minHeight, this.$windowInsets, this.$colors, this.$scrollBehavior, this.$$default, this.$$changed, this.$$changed$iv, composer, changedFlags);
            case 1:
                Composer composer2 = (Composer) obj;
                int changedFlags2 = ((Integer) obj2).intValue();
                return AppBarKt.P(this.$title, this.$modifier, (Function2) this.$navigationIcon, (Function2) this.$actionsRow, this.$content, this.$titleHorizontalAlignment, this.$titleBottomPadding, this.$minHeight, this.$windowInsets, this.$colors, this.$scrollBehavior, this.$$default, this.$$changed, this.$$changed$iv, composer2, changedFlags2);
            default:
                Composer composer3 = (Composer) obj;
                int changedFlags3 = ((Integer) obj2).intValue();
                // The argument order differs from the other branches: content comes first and
                // title fourth, matching what the second constructor stored.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "TwoRowsTopAppBar_eXZ4JBQ$lambda$4", this.$content, this.$modifier, (Function3) this.$navigationIcon, this.$title, (Function3) this.$actionsRow, this.$titleHorizontalAlignment, this.$titleBottomPadding, this.$minHeight, this.$windowInsets, this.$colors, this.$scrollBehavior, this.$$default, this.$$changed, this.$$changed$iv, composer3, changedFlags3);
        }
    }

    /**
     * Fixes variant 2 for the two-row bar, where the navigation icon and actions are Function3
     * values.
     */
    public TopAppBarLambda(Function3 function3, Modifier modifier, Function3 function32, Function2 function2, Function3 function33, Alignment.Horizontal horizontal, float f, float f2, WindowInsets windowInsets, TopAppBarColors topAppBarColors, TopAppBarScrollBehavior topAppBarScrollBehavior, int i, int i2, int i3) {
        this.variant = (byte)2;
        this.$content = function3;
        this.$modifier = modifier;
        this.$navigationIcon = function32;
        this.$title = function2;
        this.$actionsRow = function33;
        this.$titleHorizontalAlignment = horizontal;
        this.$titleBottomPadding = f;
        this.$minHeight = f2;
        this.$windowInsets = windowInsets;
        this.$colors = topAppBarColors;
        this.$scrollBehavior = topAppBarScrollBehavior;
        this.$$default = i;
        this.$$changed = i2;
        this.$$changed$iv = i3;
    }
}
