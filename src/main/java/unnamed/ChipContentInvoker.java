/*
 * Composable content callback that forwards the stored width, shape and content lambda, together
 * with the composer and change flags it receives, to one of three ChipKt functions chosen by mode.
 * Modes 0 and 1 each have their own target, and any other mode uses the third.
 */
package unnamed;

import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

public final class ChipContentInvoker implements Function2 {
    public final byte mode;
    public final float width;
    public final Shape shape;
    public final Function2 content;

    public ChipContentInvoker(float width, Shape shape, Function2 content, byte mode) {
        this.mode = mode;
        this.width = width;
        this.shape = shape;
        this.content = content;
    }

    /**
     * The first argument must be a Composer and the second an Integer; other types throw
     * ClassCastException, and a null second argument throws NullPointerException when unboxed.
     */
    @Override
    public final Object invoke(Object object, Object changed) {
        switch (this.mode) {
            case 0: {
                Function2 function2 = this.content;
                Shape shape = this.shape;
                float width = this.width;
                Composer composer = (Composer) object;
                int changedFlags = (Integer) changed;
                return ChipKt.l(width, shape, function2, composer, changedFlags);
            }
            case 1: {
                Function2 function2 = this.content;
                Shape shape = this.shape;
                float width = this.width;
                Composer composer = (Composer) object;
                int changedFlags = (Integer) changed;
                return ChipKt.w(width, shape, function2, composer, changedFlags);
            }
        }
        // Reached for every mode other than 0 and 1, for example 2 or 5.
        Function2 function2 = this.content;
        Shape shape = this.shape;
        float width = this.width;
        Composer composer = (Composer) object;
        int changedFlags = (Integer) changed;
        return ChipKt.P(width, shape, function2, composer, changedFlags);
    }
}
