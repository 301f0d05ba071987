/*
 * Lets one class stand in for several slot-visiting callbacks of the Compose slot table. Each
 * callback receives the held RememberManager, the two ints and the slot value, and returns a
 * boolean.
 */
package unnamed;

import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditorKt;
import androidx.compose.runtime.composer.linkbuffer.SlotTableKt;
import androidx.compose.runtime.composer.linkbuffer.changelist.Operation;

public final class RememberOrderVisitor implements SlotTableEditor.VisitSlotsInRememberOrderCallback {
    public final byte type;
    public final RememberManager rememberManager;

    public RememberOrderVisitor(RememberManager rememberManager, byte type) {
        this.type = type;
        this.rememberManager = rememberManager;
    }

    @Override
    public final boolean visit(int i, int j, Object obj) {
        byte type = this.type;
        RememberManager rememberManager = this.rememberManager;
        switch (type) {
            // type picks the callee, and any value other than 0, 1 or 2 uses the default branch.
            case 0:
                return Operation.RemoveTailGroupsAndValues.a(rememberManager, i, j, obj);
            case 1:
                // Type 1 goes through callLibraryLambda with the named lambda, and its Boolean
                // result is unboxed, so a null result would throw NullPointerException.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.composer.linkbuffer.SlotTableEditorKt", "removeGroupAndForgetSlots$lambda$0", rememberManager, i, j, obj);
            case 2:
                return SlotTableKt.b(rememberManager, i, j, obj);
            default:
                return SlotTableKt.a(rememberManager, i, j, obj);
        }
    }
}
