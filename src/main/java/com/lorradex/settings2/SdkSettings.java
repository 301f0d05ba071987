/*
 * Opens the SDK's named settings stores through SettingsLoader, with one static accessor per store
 * name. Two accessors return RemotePrefsApi and the rest return StorageApi. Most read the Context
 * from SdkCore.getInstance() on each call. The frequency-control, init and pacing stores pass a
 * null context instead.
 */
package com.lorradex.settings2;

import com.lorradex.core.SdkCore;
import com.lorradex.kvstore.SettingsLoader;
import com.lorradex.meta.Metadata2;
import com.lorradex.reg.RemotePrefsApi;
import com.lorradex.reg.StorageApi;
import com.lorradex.util.CodeIds;

@Metadata2(data = {0, 1, 909, 17})
public class SdkSettings {

    public static RemotePrefsApi getAppCommonSettings() {
        return SettingsLoader.openRemotePrefs(SdkCore.getInstance().getContext(), "gm_tt_sdk_app_common_settings");
    }

    public static StorageApi getRitSettings(int codeId) {
        // The store name is a fixed prefix plus CodeIds.toKey(codeId), so each code id gets its
        // own store whenever toKey yields distinct keys.
        return SettingsLoader.openStorage(SdkCore.getInstance().getContext(), "gm_tt_sdk_rit_settings_" + CodeIds.toKey(codeId));
    }

    public static StorageApi getAdnInitSettings() {
        return SettingsLoader.openStorage(SdkCore.getInstance().getContext(), "gm_tt_sdk_adn_init_settings");
    }

    public static StorageApi getMediationSettings() {
        return SettingsLoader.openStorage(SdkCore.getInstance().getContext(), "gm_tt_sdk_mediation_mp_settings");
    }

    public static StorageApi getGmDataSettings() {
        return SettingsLoader.openStorage(SdkCore.getInstance().getContext(), "gm_tt_sdk_gm_data");
    }

    public static StorageApi getFreqctlSettings() {
        return SettingsLoader.openStorage(null, "gm_tt_sdk_gm_freqctl");
    }

    public static StorageApi getInitSettings() {
        return SettingsLoader.openStorage(null, "gm_sp_gm_sdk_init");
    }

    public static StorageApi getPacingSettings() {
        return SettingsLoader.openStorage(null, "gm_tt_sdk_gm_pacing");
    }

    public static RemotePrefsApi getNewSettings() {
        return SettingsLoader.openRemotePrefs(SdkCore.getInstance().getContext(), "gm_tt_sdk_new_settings");
    }
}
