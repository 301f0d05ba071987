/*
 * Captures every argument of a composable surface call and replays them when invoked with a
 * Composer and a boxed int, so the call can be passed around as a Function2. Kinds 0, 1 and 2
 * forward to NavigationDrawerKt.r, .f and .w with a Shape. Any other kind, including the 3 that
 * the first constructor sets, forwards to the library's BottomAppBar lambda with PaddingValues.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSurfaceLambda implements Function2 {

    public final byte kind;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    /**
     * Cast at invoke time, so its type must match kind: Shape for 0 to 2, PaddingValues for any
     * other kind, or a ClassCastException follows.
     */
    public final Object shapeOrPadding;
    public final WindowInsets windowInsets;
    public final Function3 content;
    /**
     * Passed through unchanged to the forwarded call, as is changed1.
     */
    public final int changed;
    public final int changed1;

    /**
     * Fixes kind to 3, which falls to the default BottomAppBar branch.
     */
    public ComposableSurfaceLambda(Modifier modifier, long containerColor, long contentColor, float tonalElevation, androidx.compose.foundation.layout.PaddingValues paddingValues, WindowInsets windowInsets, Function3 content, int changed, int changed1) {
        this.kind = 3;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.shapeOrPadding = paddingValues;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Kind must be 0, 1 or 2 here, or the stored Shape reaches the PaddingValues cast in the
     * default branch.
     */
    public ComposableSurfaceLambda(Modifier modifier, Shape shape, long containerColor, long contentColor, float tonalElevation, WindowInsets windowInsets, Function3 content, int changed, int changed1, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.shapeOrPadding = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            default:
                // first is the Composer and second the boxed int, unboxed here. Both go after the
                // stored arguments in every branch.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBar_1oL4kX8$lambda$0", modifier, containerColor, contentColor, tonalElevation, (PaddingValues) shapeOrPadding, windowInsets, content, changed, changed1, (Composer) first, ((Integer) second).intValue());
            case 2:
                return NavigationDrawerKt.w(modifier, (Shape) shapeOrPadding, containerColor, contentColor, tonalElevation, windowInsets, content, changed, changed1, (Composer) first, ((Integer) second).intValue());
            case 1:
                return NavigationDrawerKt.f(modifier, (Shape) shapeOrPadding, containerColor, contentColor, tonalElevation, windowInsets, content, changed, changed1, (Composer) first, ((Integer) second).intValue());
            case 0:
                return NavigationDrawerKt.r(modifier, (Shape) shapeOrPadding, containerColor, contentColor, tonalElevation, windowInsets, content, changed, changed1, (Composer) first, ((Integer) second).intValue());
        }
    }
}
