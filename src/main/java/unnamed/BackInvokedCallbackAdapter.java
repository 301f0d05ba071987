/*
 * Adapts the platform OnBackInvokedCallback to one of three targets chosen by the mode fixed at
 * construction: 0 forwards to a MaterialBackHandler, 1 passes an OnBackInvokedInput to a library
 * lambda, and any other value runs the target as a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.navigationevent.OnBackInvokedInput;

import com.google.android.material.motion.MaterialBackHandler;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    /**
     * Must match the runtime type of target, since each branch casts it and a mismatch throws
     * ClassCastException only when back is invoked.
     */
    public final byte mode;

    public final Object target;

    public BackInvokedCallbackAdapter(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onBackInvoked() {
        byte currentMode = this.mode;
        Object target = this.target;
        switch (currentMode) {
            case 0:
                ((MaterialBackHandler) target).handleBackInvoked();
                return;
            case 1:
                LibraryLambdasKt.callLibraryLambda("androidx.navigationevent.OnBackInvokedInput", "onBackInvokedCallback$lambda$0", (OnBackInvokedInput) target);
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
