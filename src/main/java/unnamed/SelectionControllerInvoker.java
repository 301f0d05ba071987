/*
 * When invoked, calls one of four static SelectionController functions on the stored controller,
 * chosen by kind, and returns that function's result.
 */
package unnamed;

import androidx.compose.foundation.text.modifiers.SelectionController;

import kotlin.jvm.functions.Function0;

public final class SelectionControllerInvoker implements Function0 {
    /**
     * Kind 0 calls a, 1 calls d, 2 calls c, and any other value calls b.
     */
    public final byte kind;
    public final SelectionController controller;

    public SelectionControllerInvoker(SelectionController controller, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        SelectionController controller = this.controller;
        switch (kind) {
            case 0:
                return SelectionController.a(controller);
            case 1:
                return SelectionController.d(controller);
            case 2:
                return SelectionController.c(controller);
            default:
                return SelectionController.b(controller);
        }
    }
}
