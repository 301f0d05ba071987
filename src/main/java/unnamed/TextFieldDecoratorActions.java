/*
 * Routes two text field node callbacks through one Function2 class, forwarding the node and both
 * arguments to a library lambda named by the type byte.
 */
package unnamed;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.platform.ClipEntry;
import androidx.compose.ui.platform.ClipMetadata;

import kotlin.jvm.functions.Function2;

public final class TextFieldDecoratorActions implements Function2 {
    public final byte type;
    public final TextFieldDecoratorModifierNode node;

    public TextFieldDecoratorActions(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, byte b) {
        this.type = b;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object clipEntry, Object clipMetadata) {
        Object result;
        // Type 0 treats the arguments as a clip entry and its metadata for drag and drop. Any
        // other byte reads them as a key command and a Boolean for the clipboard key handler,
        // whatever the parameter names say.
        switch (this.type) {
            case 0:
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode", "dragAndDropNode$lambda$1", this.node, (ClipEntry) clipEntry, (ClipMetadata) clipMetadata);
                break;
            default:
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode", "clipboardKeyCommandsHandler$lambda$0", this.node, (KeyCommand) clipEntry, (Boolean) clipMetadata);
                break;
        }
        return result;
    }
}
