/*
 * Creates video players for ad data, choosing between a plugin player service and a fallback
 * service looked up by name. createPlayer reads a flag from the ad's extra JSON. When the flag is
 * 1 it tries the plugin path, which checks the plugin state, caches the service statically and
 * reports a numeric outcome code. If no player results, the fallback is used and 100 is added to
 * the code before it is stored on the ad data.
 */
package com.lorradex.player2;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.AsyncSessionOpener;
import com.lorradex.bridge7.SdkHost;
import com.lorradex.manager.AdManager;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.ParamUtils;
import com.lorradex.net2.Player2;
import com.lorradex.reflect.PluginChecker;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 播放器工厂类
 */
@Metadata2(version = {0, 1, 1384, 17})
public final class PlayerLoader {
    // Volatile so that a service found on one thread is seen by others; once it is set, later
    // loads skip the plugin checks.
    public static volatile AsyncSessionOpener playerService;
    // Set to true only by initialize, when the plugin is available, not yet loaded, and then loads
    // successfully.
    public static final AtomicBoolean ready = new AtomicBoolean(false);

    public static synchronized void initialize() {
        try {
            if (!AdSdkContext.getSharedHelper().isPluginEnabled()) {
                return;
            }
            String type = "";
            String key = type;
            if (!PluginChecker.isAvailable(key)) {
                return;
            }
            if (!PluginChecker.isLoaded(key) && PluginChecker.load(key)) {
                ready.set(true);
            }
        } catch (Throwable ignored) {
        }
    }

    // Returns a player or null and writes the outcome to codeRef[0]: 10 plugins disabled, 11 not
    // available, 12 not loaded, 13 no service, 14 service reached, 15 no player opened.
    private static Player2 loadFunPlayer(AdData adData, boolean autoPlay, int[] codeRef) {
        Player2 player = null;
        if (!AdSdkContext.getSharedHelper().isPluginEnabled()) {
            codeRef[0] = 10;
            return null;
        }
        if (playerService == null) {
            String key = "";
            if (!PluginChecker.isAvailable(key)) {
                codeRef[0] = 11;
                return null;
            }
            if (!PluginChecker.isLoaded(key)) {
                codeRef[0] = 12;
                return null;
            }
            playerService = (AsyncSessionOpener) AutoServiceManager.getService("tt_player_service");
        }
        if (playerService == null) {
            codeRef[0] = 13;
            return null;
        }
        // The code is stored before the session opens, so a failed open leaves 14 on the ad data
        // unless the fallback later overwrites it.
        codeRef[0] = 14;
        adData.setPlayerCode(codeRef[0]);

        player = playerService.openSessionAsync(AdSdkContext.getContext(), autoPlay, (long) ParamUtils.getPlayerParam(adData),
                AdSdkContext.getSharedHelper().getConfig(), null);
        if (player == null) {
            codeRef[0] = 15;
        }
        return player;
    }

    public static Player2 createPlayer(AdData adData, boolean autoPlay) {
        int code = 0;
        Player2 player = null;
        if (adData == null) {
            return null;
        } else {
            JSONObject extra = adData.getExtraJson();
            if (extra != null) {
                try {
                    // A missing or non-integer key throws, is caught, and leaves code at 0, which
                    // skips the plugin path.
                    code = extra.getInt("use_fun_player");
                } catch (Throwable ignored) {
                }
            }

            if (code == 1) {
                int[] codeRef = new int[]{0};
                player = loadFunPlayer(adData, autoPlay, codeRef);
                code = codeRef[0];
            }
        }

        // For example, a flag of 1 with plugins disabled gives code 10 and no player, so the
        // fallback stores 110; with no flag it stores 100; a plugin player keeps 14.
        if (player != null) {
            adData.setPlayerCode(code);
        } else {
            SdkHost delegate = (SdkHost) AutoServiceManager.getService("player_service");
            // If the fallback service is absent, null is returned and any code already stored on
            // the ad data stays.
            if (delegate != null) {
                code = code + 100;
                adData.setPlayerCode(code);
                player = delegate.connect(AdSdkContext.getContext(), autoPlay, (long) ParamUtils.getPlayerParam(adData),
                        AdSdkContext.getSharedHelper().getConfig(), null);
            }
        }

        return player;
    }

    public static void sendPluginInfo() {
        Bundle bundle = new Bundle();
        // The outer bundle is always passed to AdManager, and it is empty when no plugin version
        // could be read.
        Bundle pluginBundle = buildPluginBundle(AdManager.getInstance().getAppId());
        if (pluginBundle != null) {
            bundle.putBundle("", pluginBundle);
        }
        AdManager.getInstance().setPluginInfo(bundle);
    }

    private static Bundle buildPluginBundle(String appId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("app_id", appId);
            String version = PluginChecker.getVersion("");
            if (TextUtils.isEmpty(version)) {
                return null;
            } else {
                bundle.putString("plugin_version", version);
                bundle.putString("sdk_version", "1.0.0.0");
                return bundle;
            }
        } catch (Throwable ignored) {
            return null;
        }
    }
}
