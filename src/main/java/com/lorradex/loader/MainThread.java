/*
 * Sends a Runnable either to the looper of the ThreadHandlers IO handler or to ThreadUtils,
 * depending on bit 8 of the Config flags, and runs it inline when the caller is already on that
 * looper.
 */
package com.lorradex.loader;

import android.os.Looper;

import com.lorradex.config.Config;
import com.lorradex.meta.Metadata2;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.util.ThreadHandlers;

@Metadata2(data = {0, 1, 567, 32})
public class MainThread {

    public static void runOnUiThread(Runnable r) {
        // Without the flag, the runnable runs inline on whatever thread called this.
        if (hasMainLooperFlag() && Looper.myLooper() != ThreadHandlers.getIoHandler().getLooper()) {
            ThreadHandlers.getIoHandler().post(r);
        } else {
            r.run();
        }
    }

    public static void dispatch(Runnable r) {
        if (hasMainLooperFlag()) {
            if (Looper.myLooper() == ThreadHandlers.getIoHandler().getLooper()) {
                r.run();
            } else {
                ThreadHandlers.getIoHandler().post(r);
            }
        } else {
            ThreadUtils.runOnMainThread(r);
        }
    }

    public static boolean hasMainLooperFlag() {
        // Tests the bit worth 8, so flags 12 gives 12 & 8 = 8 and returns true.
        return (Config.getInstance().getFlags() & 8) == 8;
    }
}
