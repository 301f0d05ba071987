/*
 * A two-argument composable lambda that holds four captured values. When invoked with a Composer
 * and changed flags, it forwards them by mode to one of three library lambdas:
 * SelectionHandleIcon, HandleInteractions or TextFieldSelectionHandle. The first constructor fixes
 * mode 0 and takes a Modifier and a Function0. The second takes the mode explicitly, and the types
 * of first and second then depend on that mode.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectionHandlesLambda implements Function2 {
    public final byte mode;
    /**
     * Declared as Object and cast in each branch. Mode 1 needs a TooltipState and a
     * MutableInteractionSource, and any mode other than 0 and 1 needs a ResolvedTextDirection and
     * a TextFieldSelectionManager.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final int value;

    public SelectionHandlesLambda(Modifier modifier, Function0 function0, boolean flag, int value) {
        this.mode = (byte) 0;
        this.first = modifier;
        this.second = function0;
        this.flag = flag;
        this.value = value;
    }

    /**
     * Argument order differs from the first constructor: the flag comes first and the mode last.
     * Mode 0 passed here still needs first to be a Modifier and second a Function0.
     */
    public SelectionHandlesLambda(boolean flag, Object first, Object second, int value, byte b) {
        this.mode = b;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "SelectionHandleIcon$lambda$0", (Modifier) this.first, (Function0) this.second, this.flag, this.value, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.LabelKt", "HandleInteractions$lambda$1", this.flag, (TooltipState) this.first, (MutableInteractionSource) this.second, this.value, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt", "TextFieldSelectionHandle$lambda$3", this.flag, (ResolvedTextDirection) this.first, (TextFieldSelectionManager) this.second, this.value, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
