/*
 * Function2 adapter for composable content. invoke takes a Composer and an Integer and passes
 * them, after the captured modifier, width, content and two indices, to a target chosen by kind.
 * Kinds 0 and 1 call SegmentedButtonKt.l and SegmentedButtonKt.n with content as a Function3. Any
 * other kind calls a TimePickerKt CircularLayout lambda through LibraryLambdasKt.callLibraryLambda
 * with content as a Function2.
 */
package unnamed;

import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeFunction2Wrapper implements Function2 {
    public final byte kind;
    public final Modifier modifier;
    public final float width;
    public final Function content;
    public final int leftIndex;
    public final int rightIndex;

    public ComposeFunction2Wrapper(Modifier modifier, float width, Function content, int leftIndex, int rightIndex, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.width = width;
        this.content = content;
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
    }

    @Override public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The second argument must be a non-null Integer; it is unboxed before the call.
                return SegmentedButtonKt.l(this.modifier, this.width, (Function3) this.content, this.leftIndex, this.rightIndex, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return SegmentedButtonKt.n(this.modifier, this.width, (Function3) this.content, this.leftIndex, this.rightIndex, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Here content must be a Function2, not the Function3 the other branches need.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "CircularLayout$lambda$1", this.modifier, this.width, (Function2) this.content, this.leftIndex, this.rightIndex, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
