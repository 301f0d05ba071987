/*
 * Routes a cancellation signal's callback to one of three Compose library lambdas, chosen by the
 * kind byte set at construction. Kind 0 treats the target as a coroutine Job for scroll capture.
 * Kind 1 treats it as a text field selection manager, and every other kind as a transformed text
 * field state. Each target is passed to callLibraryLambda with its class name and lambda name.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback_androidKt;

import kotlinx.coroutines.Job;

public final class CancelAction implements CancellationSignal.OnCancelListener {
    public final Object target;
    public final byte kind;

    public CancelAction(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onCancel() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                // The target is cast to the type its kind expects, so a target of another type
                // throws ClassCastException when the signal is cancelled.
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback_androidKt", "launchWithCancellationSignal$lambda$1", (Job) obj);
                return;
            case 1:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.HandwritingGestureApi34", "previewHandwritingGesture$lambda$1", (TextFieldSelectionManager) obj);
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.HandwritingGestureApi34", "previewHandwritingGesture$lambda$0", (TransformedTextFieldState) obj);
                return;
        }
    }
}
