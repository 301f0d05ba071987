/*
 * Adapts a Kotlin no-argument function to a Runnable so it can be posted wherever Android or
 * Compose expects one. run() hands the stored function to LibraryLambdasKt.callLibraryLambda
 * together with a library class name and a lambda method name picked by the kind byte. Both fields
 * are final, so one instance always takes the same branch every time it runs.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.ui.Actual_androidKt;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.window.PopupLayout;
import androidx.core.view.ViewKt;

import kotlin.jvm.functions.Function0;

public final class ComposeRunnable implements Runnable {
    public final byte kind;
    public final Function0 function;

    /**
     * The byte is stored as given with no range check, so any value outside 0 to 6 falls to the
     * default branch.
     */
    public ComposeRunnable(Function0 function0, byte b) {
        this.kind = b;
        this.function = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch returns straight after its single call, so one run() invokes exactly one
        // library lambda and does nothing else with the function.
        switch (this.kind) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.Actual_androidKt", "postDelayed$lambda$0", this.function);
                return;
            case 1:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "snapshotObserver$lambda$0$1", this.function);
                return;
            case 2:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "snapshotObserver$lambda$0$1", this.function);
                return;
            case 3:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider", "snapshotStateObserver$lambda$0$0", this.function);
                return;
            case 4:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidViewHolder", "invalidateOrDefer$lambda$0", this.function);
                return;
            case 5:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidViewHolder", "invalidateOrDefer$lambda$0", this.function);
                return;
            case 6:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.PopupLayout", "snapshotStateObserver$lambda$0$0", this.function);
                return;
            // Every kind above 6, and any negative byte, lands here and is sent to the ViewKt
            // delayed-animation lambda name.
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.core.view.ViewKt", "postOnAnimationDelayed$lambda$0", this.function);
                return;
        }
    }
}
