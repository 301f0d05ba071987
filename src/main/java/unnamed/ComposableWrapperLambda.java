/*
 * Restart lambda for three Material 3 internal composables that take a color, a style-like value,
 * content and changed flags. The kind byte picks the target: 0 is ProvideContentColorTextStyle, 1
 * is the text field Decoration, and anything else is the navigation item Indicator. Each target is
 * called by class and method name through LibraryLambdasKt.callLibraryLambda with the captured
 * values, the composer and the incoming flags. The result is cast to Unit.
 */
package unnamed;

import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.internal.ProvideContentColorTextStyleKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapperLambda implements Function2 {
    public final byte kind;
    /**
     * Passed through as a raw long in every branch and never unpacked here.
     */
    public final long color;
    /**
     * Holds a TextStyle for kinds 0 and 1 and a Shape otherwise. Nothing checks this at
     * construction, so a mismatch throws ClassCastException only when invoke runs.
     */
    public final Object style;
    /**
     * Holds a Function2 content lambda for kinds 0 and 1 and a Function0 otherwise, under the same
     * rule as style.
     */
    public final Function content;
    public final int changedFlags;

    public ComposableWrapperLambda(long color, Object style, Function content, int changedFlags, byte kind) {
        this.kind = kind;
        this.color = color;
        this.style = style;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0: {
                TextStyle textStyle = (TextStyle) style;
                Function2 function2 = (Function2) content;
                Composer composer = (Composer) composerArg;
                // Unboxing requires a non-null Integer here, as in every branch.
                int i = ((Integer) changed).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.ProvideContentColorTextStyleKt", "ProvideContentColorTextStyle_3J_VO9M$lambda$0", color, textStyle, function2, changedFlags, composer, i);
            }
            case 1: {
                TextStyle textStyle = (TextStyle) style;
                Function2 function2 = (Function2) content;
                Composer composer = (Composer) composerArg;
                int i = ((Integer) changed).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "Decoration_3J_VO9M$lambda$0", color, textStyle, function2, changedFlags, composer, i);
            }
            default: {
                Shape shape = (Shape) style;
                Function0 function0 = (Function0) content;
                Composer composer = (Composer) composerArg;
                int i = ((Integer) changed).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationItemKt", "Indicator_3J_VO9M$lambda$1", color, shape, function0, changedFlags, composer, i);
            }
        }
    }
}
