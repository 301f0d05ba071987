/*
 * Captures one full set of floating-toolbar arguments and replays them later as a two-argument
 * function that takes a Composer and an int. The constructor only stores the values. Each invoke
 * forwards the same stored fields, plus the two runtime arguments, to FloatingToolbarKt.G or
 * FloatingToolbarKt.f, depending on variant.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.FloatingToolbarColors;
import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.material3.FloatingToolbarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FloatingToolbarLambda2 implements Function2 {
    /**
     * Chooses the target in invoke: 0 selects FloatingToolbarKt.G, and every other byte value
     * selects FloatingToolbarKt.f.
     */
    public final byte variant;
    public final Modifier modifier;
    public final boolean flag;
    public final Function1 callback;
    public final FloatingToolbarColors colors;
    public final PaddingValues contentPadding;
    public final FloatingToolbarScrollBehavior scrollBehavior;
    public final Shape shape;
    public final Function3 firstContent;
    public final Function3 secondContent;
    public final float firstDimension;
    public final float secondDimension;
    public final Function3 content;
    /**
     * changedMask and defaultMask are fixed when the object is built and passed unchanged on every
     * call, after the content function and before the Composer.
     */
    public final int changedMask;
    public final int defaultMask;

    public FloatingToolbarLambda2(Modifier modifier, boolean flag, Function1 callback, FloatingToolbarColors floatingToolbarColors, PaddingValues paddingValues, FloatingToolbarScrollBehavior floatingToolbarScrollBehavior, Shape shape, Function3 firstContent, Function3 secondContent, float firstDimension, float secondDimension, Function3 content, int changedMask, int defaultMask, byte variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.flag = flag;
        this.callback = callback;
        this.colors = floatingToolbarColors;
        this.contentPadding = paddingValues;
        this.scrollBehavior = floatingToolbarScrollBehavior;
        this.shape = shape;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.firstDimension = firstDimension;
        this.secondDimension = secondDimension;
        this.content = content;
        this.changedMask = changedMask;
        this.defaultMask = defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer, or the cast throws ClassCastException; a
        // null obj2 throws NullPointerException when it is unboxed. The return value is whatever
        // the chosen target returns.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return FloatingToolbarKt.G(this.modifier, this.flag, this.callback, this.colors, this.contentPadding, this.scrollBehavior, this.shape, this.firstContent, this.secondContent, this.firstDimension, this.secondDimension, this.content, this.changedMask, this.defaultMask, composer, intValue);
            // Every variant other than 0 lands here, negative bytes included.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return FloatingToolbarKt.f(this.modifier, this.flag, this.callback, this.colors, this.contentPadding, this.scrollBehavior, this.shape, this.firstContent, this.secondContent, this.firstDimension, this.secondDimension, this.content, this.changedMask, this.defaultMask, composer2, intValue2);
        }
    }
}
