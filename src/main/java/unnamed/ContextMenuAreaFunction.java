/*
 * Provides the composable content lambda for a text context menu area, taking the composer and the
 * changed-flags integer as its two arguments. The kind byte chosen at construction decides which
 * library lambda gets the call. Kind 0 goes to the common context menu area and any other kind to
 * the Android context menu area. Both receive the stored selection manager, content and flags
 * ahead of the composer and the changed value.
 */
package unnamed;

import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ContextMenuAreaFunction implements Function2 {
    public final byte kind;
    public final SelectionManager selectionManager;
    public final Function2 content;
    public final int flags;

    public ContextMenuAreaFunction(SelectionManager selectionManager, Function2 content, int flags, byte b) {
        this.kind = b;
        this.selectionManager = selectionManager;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte b = this.kind;
        switch (b) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                SelectionManager selectionManager = this.selectionManager;
                Function2 function2 = this.content;
                int i2 = this.flags;
                // The value from callLibraryLambda is cast to Unit, so it must be Unit or null, or
                // the cast throws.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.CommonContextMenuAreaKt", "CommonContextMenuArea$lambda$14", selectionManager, function2, i2, composer, intValue);
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                SelectionManager selectionManager2 = this.selectionManager;
                Function2 function22 = this.content;
                int i3 = this.flags;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.ContextMenu_androidKt", "ContextMenuArea$lambda$2", selectionManager2, function22, i3, composer2, intValue2);
        }
    }
}
