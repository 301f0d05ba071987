/*
 * Adapts a Function1 and a DragAndDropTarget into a Function1 over DragAndDropEvent that forwards
 * the function, the target and the event through LibraryLambdasKt.callLibraryLambda to the
 * DragAndDropModifierNode lambda in DragAndDropNodeKt. Both switch branches make the same call, so
 * every actionType behaves alike.
 */
package unnamed;

import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.draganddrop.DragAndDropNodeKt;
import androidx.compose.ui.draganddrop.DragAndDropTarget;

import kotlin.jvm.functions.Function1;

public final class DragAndDropFilterAction implements Function1 {
    public final byte actionType;
    public final Function1 function;
    public final DragAndDropTarget target;

    public DragAndDropFilterAction(Function1 function, DragAndDropTarget dragAndDropTarget, byte actionType) {
        this.actionType = actionType;
        this.function = function;
        this.target = dragAndDropTarget;
    }


    /**
     * The argument must be a DragAndDropEvent; anything else fails the cast with
     * ClassCastException before the lambda is reached.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.actionType) {
            case 0:
                DragAndDropEvent dragAndDropEvent = (DragAndDropEvent) obj;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.draganddrop.DragAndDropNodeKt", "DragAndDropModifierNode$lambda$0", this.function, this.target, dragAndDropEvent);

            default:
                DragAndDropEvent dragAndDropEvent2 = (DragAndDropEvent) obj;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.draganddrop.DragAndDropNodeKt", "DragAndDropModifierNode$lambda$0", this.function, this.target, dragAndDropEvent2);
        }
    }
}
