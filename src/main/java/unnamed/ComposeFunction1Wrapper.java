/*
 * Function1 adapter whose invoke passes six captured values plus its own argument to one of two
 * Compose library lambdas through LibraryLambdasKt.callLibraryLambda. For kind 0 the fields are a
 * SheetState, a flag, three strings and a CoroutineScope, the argument is a
 * SemanticsPropertyReceiver, and a BottomSheetScaffoldKt lambda is called. For any other kind they
 * are text-field state, a flag, WindowInfo, a selection manager, a TextFieldValue and an
 * OffsetMapping, the argument is LayoutCoordinates, and a CoreTextFieldKt lambda is called. The
 * fields are untyped, so the caller must supply objects that fit the chosen kind, or the casts
 * throw ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ComposeFunction1Wrapper implements Function1 {
    public final byte kind;
    public final Object state;
    public final boolean flag;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * Arguments are stored in the order the selected lambda receives them, after the flag.
     */
    public ComposeFunction1Wrapper(Object state, boolean flag, Object arg1, Object arg2, Object arg3, Object arg4, byte kind) {
        this.kind = kind;
        this.state = state;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SheetState sheetState = (SheetState) this.state;
                boolean sheetFlag = this.flag;
                String firstLabel = (String) this.arg1;
                String secondLabel = (String) this.arg2;
                String thirdLabel = (String) this.arg3;
                CoroutineScope scope = (CoroutineScope) this.arg4;
                // The result is cast to kotlin.Unit, so the called lambda must return Unit or
                // null.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetScaffoldKt", "StandardBottomSheet_w7I5h1o$lambda$5$0$1$0", sheetState, sheetFlag, firstLabel, secondLabel, thirdLabel, scope, (SemanticsPropertyReceiver) obj);
            default:
                LegacyTextFieldState legacyTextFieldState = (LegacyTextFieldState) this.state;
                boolean fieldFlag = this.flag;
                WindowInfo windowInfo = (WindowInfo) this.arg1;
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.arg2;
                TextFieldValue textFieldValue = (TextFieldValue) this.arg3;
                OffsetMapping offsetMapping = (OffsetMapping) this.arg4;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt", "CoreTextField$lambda$16$0", legacyTextFieldState, fieldFlag, windowInfo, textFieldSelectionManager, textFieldValue, offsetMapping, (LayoutCoordinates) obj);
        }
    }
}
