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

/**
 * Holds two opaque arguments plus a flag and an int, then forwards them with the composer and
 * changed mask to one of three composables chosen by mode.
 */
public final class SelectionHandlesLambda implements Function2 {
    public final byte mode;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final int value;

    /**
     * This constructor always selects mode 0 and expects a Modifier and a Function0.
     */
    public SelectionHandlesLambda(Modifier modifier, Function0 function0, boolean z, int i) {
        this.mode = (byte) 0;
        this.first = modifier;
        this.second = function0;
        this.flag = z;
        this.value = i;
    }

    /**
     * Argument order differs from the other constructor: flag comes first and the mode byte last.
     */
    public SelectionHandlesLambda(boolean z, Object obj, Object obj2, int i, byte b) {
        this.mode = b;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The stored int is forwarded as-is next to the composer's changed mask; the two
                // are separate arguments.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "SelectionHandleIcon$lambda$0", (Modifier) this.first, (Function0) this.second, this.flag, this.value, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.LabelKt", "HandleInteractions$lambda$1", this.flag, (TooltipState) this.first, (MutableInteractionSource) this.second, this.value, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt", "TextFieldSelectionHandle$lambda$3", this.flag, (ResolvedTextDirection) this.first, (TextFieldSelectionManager) this.second, this.value, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
