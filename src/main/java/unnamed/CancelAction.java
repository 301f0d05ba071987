package unnamed;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback_androidKt;

import kotlinx.coroutines.Job;

/**
 * kind picks what a cancel signal stops: 0 a scroll-capture job, 1 a selection manager, any other
 * value a text field state; target must match that type or the cast fails.
 */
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
                ComposeScrollCaptureCallback_androidKt.a((Job) obj);
                return;
            case 1:
                HandwritingGestureApi34.d((TextFieldSelectionManager) obj);
                return;
            default:
                HandwritingGestureApi34.c((TransformedTextFieldState) obj);
                return;
        }
    }
}
