/*
 * Zero-argument function that applies one of twelve static helpers, chosen by the kind byte, to
 * the stored selection manager and returns that helper's result. Kinds 0 and 1 go to
 * SelectionContainerKt, 2 to 6 to SelectionManager, and 7 and 8 to SelectionManagerKt. Kinds 9, 10
 * and any other value go to SelectionManager_androidKt. The manager and kind are fixed at
 * construction, so each pairing needs its own instance.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;

import kotlin.jvm.functions.Function0;

public final class SelectionFunction implements Function0 {
    public final byte kind;
    public final SelectionManager manager;

    public SelectionFunction(SelectionManager selectionManager, byte b) {
        this.kind = b;
        this.manager = selectionManager;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        SelectionManager selectionManager = this.manager;
        switch (b) {
            case 0:
                return SelectionContainerKt.l(selectionManager);
            case 1:
                return SelectionContainerKt.d(selectionManager);
            case 2:
                return SelectionManager.p(selectionManager);
            case 3:
                return SelectionManager.l(selectionManager);
            case 4:
                return SelectionManager.o(selectionManager);
            case 5:
                return SelectionManager.a(selectionManager);
            case 6:
                return SelectionManager.e(selectionManager);
            case 7:
                return SelectionManagerKt.c(selectionManager);
            case 8:
                return SelectionManagerKt.a(selectionManager);
            case 9:
                return SelectionManager_androidKt.i(selectionManager);
            case 10:
                return SelectionManager_androidKt.g(selectionManager);
            // Covers kind 11 and every value outside 0 to 10, negative bytes included.
            default:
                return SelectionManager_androidKt.a(selectionManager);
        }
    }
}
