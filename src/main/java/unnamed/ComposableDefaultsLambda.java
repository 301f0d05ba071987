/*
 * Holds the captured arguments of a composable lambda from BottomSheetDefaults or TabRowDefaults
 * and replays them when Compose invokes it with a Composer and a changed-flags integer. Each
 * constructor fixes the selector, 0 for BottomSheetDefaults and 1 for TabRowDefaults, and invoke()
 * uses it to pick the library lambda by name. The receiver is stored as Object and cast back in
 * invoke(), so through these constructors the selector and receiver type always agree.
 */
package unnamed;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.material3.TabRowDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

public final class ComposableDefaultsLambda implements Function2 {
    public final byte selector;
    public final Object receiver;
    public final Modifier modifier;
    public final float firstSize;
    public final float secondSize;
    public final Shape shape;
    public final int changedFlags;
    public final long color;
    public final int defaultFlags;

    /**
     * For selector 0 these values are later passed in the order modifier, two sizes, shape, color,
     * then the two flag ints.
     */
    public ComposableDefaultsLambda(BottomSheetDefaults bottomSheetDefaults, Modifier modifier, float firstSize, float secondSize, Shape shape, long color, int changedFlags, int defaultFlags) {
        this.selector = (byte) 0;
        this.receiver = bottomSheetDefaults;
        this.modifier = modifier;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.shape = shape;
        this.color = color;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The second argument is unboxed from Integer and passed as the call's own changed value,
        // apart from the captured changedFlags.
        int intValue = ((Integer) changedArg).intValue();
        byte selector = this.selector;
        Object receiver = this.receiver;
        // The two targets take color and shape in opposite orders, so the argument lists differ
        // even though the fields are shared.
        switch (selector) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetDefaults", "DragHandle_lgZ2HuY$lambda$2", (BottomSheetDefaults) receiver, this.modifier, this.firstSize, this.secondSize, this.shape, this.color, this.changedFlags, this.defaultFlags, composer, intValue);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TabRowDefaults", "PrimaryIndicator_10LGxhE$lambda$0", (TabRowDefaults) receiver, this.modifier, this.firstSize, this.secondSize, this.color, this.shape, this.changedFlags, this.defaultFlags, composer, intValue);
        }
    }

    /**
     * This constructor sets 1, though any selector other than 0 would reach the TabRowDefaults
     * branch.
     */
    public ComposableDefaultsLambda(TabRowDefaults tabRowDefaults, Modifier modifier, float firstSize, float secondSize, long color, Shape shape, int changedFlags, int defaultFlags) {
        this.selector = (byte) 1;
        this.receiver = tabRowDefaults;
        this.modifier = modifier;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.color = color;
        this.shape = shape;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
