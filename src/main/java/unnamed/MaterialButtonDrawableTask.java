/*
 * Runnable that hands the button and drawable to LibraryLambdasKt.callLibraryLambda under a
 * MaterialButton lambda name chosen by mode. Mode 0 uses lambda$setIcon$2, and any other mode uses
 * lambda$setSecondaryIcon$3.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonDrawableTask implements Runnable {
    public final byte mode;
    public final MaterialButton button;
    public final Drawable drawable;
    public MaterialButtonDrawableTask(MaterialButton button, Drawable drawable, byte mode) {
        this.mode = mode;
        this.button = button;
        this.drawable = drawable;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                    // Falls out to the break that follows, so mode 0 runs only the setIcon lambda.
                    LibraryLambdasKt.callLibraryLambda("com.google.android.material.button.MaterialButton", "lambda$setIcon$2", button, drawable);
            }
            break;
            default:
                LibraryLambdasKt.callLibraryLambda("com.google.android.material.button.MaterialButton", "lambda$setSecondaryIcon$3", button, drawable);
                break;
        }

    }
}
