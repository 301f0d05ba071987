/*
 * A Function1 that receives a TextContextMenuSession and forwards it, together with two stored
 * Function0 callbacks, to a library lambda named by class and member. Tag 0 selects the
 * selection-container item lambda, and any other tag selects the basic text field one. The
 * lambda's result is returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextContextMenuSessionFunction implements Function1 {
    /**
     * Passed to the target lambda first, ahead of callbackB and the session. Swapping the two
     * callbacks changes which argument the lambda receives.
     */
    public final Function0 callbackA;
    public final Function0 callbackB;
    public final byte type;

    public TextContextMenuSessionFunction(Function0 callbackA, Function0 callbackB, byte type) {
        this.type = type;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of any other type throws ClassCastException, while null passes through to
        // the lambda.
        TextContextMenuSession session = (TextContextMenuSession) obj;
        switch (this.type) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager_androidKt", "addSelectionContainerTextContextMenuComponents$lambda$0$selectionContainerItem$0", this.callbackA, this.callbackB, session);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt", "addBasicTextFieldTextContextMenuComponents$lambda$0$textFieldItem$0", this.callbackA, this.callbackB, session);
        }
    }
}
