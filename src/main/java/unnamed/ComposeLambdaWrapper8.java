/*
 * One Function3 carries the captured values of two Material3 composable lambdas, chosen by which
 * constructor was used. Mode 0 forwards to ChipKt's AnimatingChipContent lambda with an
 * AnimatedVisibilityScope. Mode 1 forwards to TextFieldImplKt's CommonDecorationBox lambda with a
 * Modifier. The style field is typed Object because it holds a Function2 in mode 0 and a TextStyle
 * in mode 1. invoke casts it back and passes the stored values along with the call's arguments.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeLambdaWrapper8 implements Function3 {
    public final byte mode;
    public final Function2 content;
    public final long color;
    public final Object style;

    public ComposeLambdaWrapper8(Function2 content, Function2 style, long color) {
        this.mode = (byte) 0;
        this.content = content;
        this.style = style;
        this.color = color;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0: {
                Function2 function2 = (Function2) this.style;
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                // p3 must be a boxed Integer. It is unboxed before the call, so a null throws
                // NullPointerException.
                int intValue = ((Integer) p3).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ChipKt", "AnimatingChipContent_lRyMtFw$lambda$0$0$0$0", this.content, function2, this.color, animatedVisibilityScope, composer, intValue);
            }
            default: {
                TextStyle textStyle = (TextStyle) this.style;
                Modifier modifier = (Modifier) p1;
                Composer composer = (Composer) p2;
                int intValue = ((Integer) p3).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "CommonDecorationBox$lambda$3", this.color, textStyle, this.content, modifier, composer, intValue);
            }
        }
    }

    /**
     * This is the mode 1 constructor. Its parameter order differs from the mode 0 constructor, so
     * the argument types alone decide which mode is built.
     */
    public ComposeLambdaWrapper8(long color, TextStyle style, Function2 content) {
        this.mode = (byte) 1;
        this.color = color;
        this.style = style;
        this.content = content;
    }
}
