/*
 * Wraps one of two single-argument callbacks, chosen by kind. Kind 0 pairs a selection-handle
 * OffsetProvider and two flags with a SemanticsPropertyReceiver. Any other kind pairs an IntSize
 * and two flags with a DraggableAnchorsConfig. Each branch casts the stored object and the
 * argument back to the types its kind expects. It then hands them, by class and method name, to
 * LibraryLambdasKt.callLibraryLambda and casts the result to Unit.
 */
package unnamed;

import androidx.compose.foundation.gestures.DraggableAnchorsConfig;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class AnchoredGestureLambda implements Function1 {
    public final byte kind;
    public final boolean flag;
    public final boolean flag2;
    /**
     * Holds an OffsetProvider when kind is 0 and an IntSize otherwise. If kind and this value
     * disagree, invoke fails with ClassCastException.
     */
    public final Object offsetOrSize;

    public AnchoredGestureLambda(Object offsetOrSize, boolean flag, boolean flag2, byte kind) {
        this.kind = kind;
        this.offsetOrSize = offsetOrSize;
        this.flag = flag;
        this.flag2 = flag2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 is matched explicitly, so every other byte value, not just 1, takes the default
        // branch.
        switch (this.kind) {
            case 0:
                OffsetProvider offsetProvider = (OffsetProvider) this.offsetOrSize;
                boolean z = this.flag;
                boolean z2 = this.flag2;
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "SelectionHandle_wLIcFTc$lambda$0$0", offsetProvider, z, z2, semanticsPropertyReceiver);
            default:
                IntSize intSize = (IntSize) this.offsetOrSize;
                boolean z3 = this.flag;
                boolean z4 = this.flag2;
                DraggableAnchorsConfig draggableAnchorsConfig = (DraggableAnchorsConfig) obj;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxKt", "SwipeToDismissBox$lambda$1$0$0$0", intSize, z3, z4, draggableAnchorsConfig);
        }
    }
}
