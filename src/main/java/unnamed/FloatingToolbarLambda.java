/*
 * Holds every argument of a floating toolbar call and passes them on when invoked with a
 * (Composer, Integer) pair. The variant byte selects FloatingToolbarKt.l for 0 and
 * FloatingToolbarKt.M for any other value. Both receive the same captured arguments, followed by
 * the composer and the unboxed integer.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.FloatingToolbarColors;
import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.material3.FloatingToolbarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Instances are immutable, so repeated invocations differ only in the composer and integer passed
 * in.
 */
public final class FloatingToolbarLambda implements Function2 {
    public final byte variant;
    public final boolean expanded;
    public final Function2 button;
    public final Modifier modifier;
    public final FloatingToolbarColors colors;
    public final PaddingValues contentPadding;
    public final FloatingToolbarScrollBehavior scrollBehavior;
    public final Shape shape;
    public final int position;
    public final FiniteAnimationSpec animationSpec;
    public final Function3 content;
    public final int changed;
    public final float expandedElevation;
    public final float collapsedElevation;
    public final int defaults;
    public final int changed1;

    /**
     * The two floats are stored as expandedElevation and then collapsedElevation, and the last
     * three ints as changed, changed1 and defaults. invoke passes them back in that same order, so
     * swapping any of them here would exchange values of the same type without a compile error.
     */
    public FloatingToolbarLambda(boolean z, Function2 function2, Modifier modifier, FloatingToolbarColors floatingToolbarColors, PaddingValues paddingValues, FloatingToolbarScrollBehavior floatingToolbarScrollBehavior, Shape shape, int j, FiniteAnimationSpec finiteAnimationSpec, float f, float f2, Function3 function3, int i, int changed1, int i2, byte variant) {
        this.variant = variant;
        this.expanded = z;
        this.button = function2;
        this.modifier = modifier;
        this.colors = floatingToolbarColors;
        this.contentPadding = paddingValues;
        this.scrollBehavior = floatingToolbarScrollBehavior;
        this.shape = shape;
        this.position = j;
        this.animationSpec = finiteAnimationSpec;
        this.expandedElevation = f;
        this.collapsedElevation = f2;
        this.content = function3;
        this.changed = i;
        this.changed1 = changed1;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 a non-null Integer. Any other type throws
        // ClassCastException, and a null Integer throws NullPointerException on unboxing.
        switch (this.variant) {
            case 0:
                return FloatingToolbarKt.l(this.expanded, this.button, this.modifier, this.colors, this.contentPadding, this.scrollBehavior, this.shape, this.position, this.animationSpec, this.expandedElevation, this.collapsedElevation, this.content, this.changed, this.changed1, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return FloatingToolbarKt.M(this.expanded, this.button, this.modifier, this.colors, this.contentPadding, this.scrollBehavior, this.shape, this.position, this.animationSpec, this.expandedElevation, this.collapsedElevation, this.content, this.changed, this.changed1, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
