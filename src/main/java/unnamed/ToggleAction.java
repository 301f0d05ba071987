/*
 * Zero-argument action that captures a Function1 callback and a boolean, fixed at construction,
 * and forwards both to one Material 3 component lambda chosen by kind. The mapping is 0 Checkbox's
 * wrapOnCheckedChange, 1 SegmentedListItem, 2 ListItem, 3 DropdownMenuItemLegacy, 4
 * CheckableDropdownMenuItem, 5 DropdownMenuItem, and any other value ClockText in the time picker.
 * Every branch passes the callback and value in the same order, and the target lambda's result is
 * returned unchanged.
 */
package unnamed;

import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.TimePickerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {
    public final byte kind;
    public final Function1 callback;
    public final boolean value;

    public ToggleAction(Function1 function1, boolean z, byte b) {
        this.kind = b;
        this.callback = function1;
        this.value = z;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.CheckboxKt", "wrapOnCheckedChange$lambda$0", this.callback, this.value);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ListItemKt", "SegmentedListItem$lambda$7$0", this.callback, this.value);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ListItemKt", "ListItem$lambda$7$0", this.callback, this.value);
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItemLegacy$lambda$1$0", this.callback, this.value);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "CheckableDropdownMenuItem$lambda$1$0", this.callback, this.value);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItem$lambda$3$0", this.callback, this.value);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockText$lambda$19$0$0", this.callback, this.value);
        }
    }
}
