/*
 * One-argument callback that passes its argument, with the stored node, to one of three
 * applySemantics library lambdas of TextStringSimpleNode. The mode fixes the argument type: mode 0
 * expects a List, mode 1 an AnnotatedString, and any other mode a Boolean; a mismatched argument
 * throws ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TextStringInvoker implements Function1 {
    public final byte mode;
    public final TextStringSimpleNode node;

    public TextStringInvoker(TextStringSimpleNode textStringSimpleNode, byte mode) {
        this.mode = mode;
        this.node = textStringSimpleNode;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextStringSimpleNode", "applySemantics$lambda$0", this.node, (List) object);
            }
            case 1: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextStringSimpleNode", "applySemantics$lambda$1", this.node, (AnnotatedString) object);
            }
        }
        // Null passes all three casts, so a null argument reaches the lambda unchecked.
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextStringSimpleNode", "applySemantics$lambda$2", this.node, (Boolean) object);
    }
}
