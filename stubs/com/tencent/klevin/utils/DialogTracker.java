// Stand-in for the Tencent Klevin ad SDK (not served by any registry): counts the SDK's dialogs that are open.
package com.tencent.klevin.utils;

public final class DialogTracker {
    private static int open;

    private DialogTracker() {
    }

    public static synchronized void onDialogCreated() {
        open++;
    }

    public static synchronized void onDialogDestroyed() {
        if (open > 0) {
            open--;
        }
    }
}
