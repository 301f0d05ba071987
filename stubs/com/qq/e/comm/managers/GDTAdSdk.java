// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): init succeeds; there is never an app to open or install.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    /** The manager behind getGDTAdManger(). */
    public static final class AdManager {
        /** Returns how many apps the dialog lists: none, so no dialog is shown and the listener is not called. */
        public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
            return 0;
        }
    }

    private static final AdManager MANAGER = new AdManager();
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static AdManager getGDTAdManger() {
        return MANAGER;
    }
}
