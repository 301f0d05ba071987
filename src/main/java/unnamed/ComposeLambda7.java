/*
 * Packs two Compose library lambdas into one Function2, with kind choosing which one invoke runs.
 * Each constructor fixes kind and keeps the lambda's captured values, a long and two objects.
 * invoke casts them back and passes them, with its own two arguments, to
 * LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.draganddrop.DragAndDropNode;
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope;
import androidx.compose.ui.draganddrop.DragAndDropTransferData;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda7 implements Function2 {
    /**
     * 0 selects the drag-and-drop start-transfer lambda, 1 the Snackbar lambda.
     */
    public final byte kind;
    public final long packedValue;
    /**
     * Transfer data and offset provider for kind 0; snackbar data and a string for kind 1.
     */
    public final Object first;
    public final Object second;

    public ComposeLambda7(long packedValue, SnackbarData snackbarData, String str) {
        this.kind = 1;
        this.packedValue = packedValue;
        this.first = snackbarData;
        this.second = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                DragAndDropTransferData dragAndDropData = (DragAndDropTransferData) this.first;
                Function1 outsideCompositionOffsetProvider = (Function1) this.second;
                DragAndDropStartTransferScope dragAndDropStartTransferScope = (DragAndDropStartTransferScope) obj;
                Offset offset = (Offset) obj2;
                // The result is cast to Unit, so a lambda returning anything else raises
                // ClassCastException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.draganddrop.DragAndDropNode", "drag_12SF9DM$lambda$0", dragAndDropData, this.packedValue, outsideCompositionOffsetProvider, dragAndDropStartTransferScope, offset);
            // Any kind other than 0 lands here, taking a Composer and a boxed Integer.
            default:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SnackbarKt", "Snackbar_sDKtq54$lambda$0", this.packedValue, (SnackbarData) this.first, (String) this.second, composer, intValue);
        }
    }

    public ComposeLambda7(DragAndDropTransferData dragAndDropData, long packedValue, Function1 function) {
        this.kind = 0;
        this.first = dragAndDropData;
        this.packedValue = packedValue;
        this.second = function;
    }
}
