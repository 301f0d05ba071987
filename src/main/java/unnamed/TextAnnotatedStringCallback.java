package unnamed;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Shared Function1 for three node callbacks; the id picks the target and sets the argument type
 * the caller must pass.
 */
public final class TextAnnotatedStringCallback implements Function1 {
    public final byte id;
    public final TextAnnotatedStringNode node;

    public TextAnnotatedStringCallback(TextAnnotatedStringNode node, byte id) {
        this.id = id;
        this.node = node;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte type = this.id;
        TextAnnotatedStringNode node = this.node;
        boolean result;
        // Ids 0 and 1 have fixed targets; every other id expects a Boolean argument.
        switch (type) {
            case 0:
                result = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode", "applySemantics$lambda$0", node, (List) obj);
                return Boolean.valueOf(result);
            case 1:
                result = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode", "applySemantics$lambda$1", node, (AnnotatedString) obj);
                return Boolean.valueOf(result);
            default:
                result = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode", "applySemantics$lambda$2", node, (Boolean) obj);
                return Boolean.valueOf(result);
        }
    }
}
