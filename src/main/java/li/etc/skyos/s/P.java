/*
 * Loads the native library skyos-p, or runs a caller's loader instead, so that st can link.
 * Calling st before that throws UnsatisfiedLinkError.
 */
package li.etc.skyos.s;

import android.content.Context;

import unnamed.ActionCallback;

public class P {

    public static native byte[] st(Context context, String text);

    public static void initialize(ActionCallback loadLibFunction) {
        if (loadLibFunction != null) {
            loadLibFunction.execute();
        } else {
            System.loadLibrary("skyos-p");
        }
    }

    public static void initialize() {
        initialize(null);
    }

}
