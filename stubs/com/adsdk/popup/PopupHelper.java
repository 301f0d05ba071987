// Stand-in for the ad SDK's material popup helper (not served by any registry; the SDK copy's com/adsdk/action
// filters call it here): the SDK serves no ad, so there is no material popup to open. Popup listeners are
// kept by ad id, as the SDK keeps them until its popup answers.
package com.adsdk.popup;

import android.content.Context;

import com.lorradex.model2.AdData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PopupHelper {
    private static final Map<String, PopupListener> LISTENERS = new ConcurrentHashMap<>();

    private PopupHelper() {
    }

    /** The user's answer to a popup. */
    public interface PopupListener {
        void onDeny();

        void onConfirm();

        void onCancel();
    }

    /** Opens the popup of the ad's material: there is no ad material, so nothing opens. */
    public static void open(Context context, AdData material) {
    }

    /** Keeps the listener that hears the answer to the popup of the ad id; a null id or listener is ignored. */
    public static void registerListener(String adId, PopupListener listener) {
        if (adId != null && listener != null) {
            LISTENERS.put(adId, listener);
        }
    }
}
