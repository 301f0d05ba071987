/*
 * Static entry points that fetch the registry registered as storage_service, resolve a
 * SettingsReader for the given name and ask the registry for a remote-prefs, storage or sync-prefs
 * view. Each getter repeats the same lookup and falls back to SharedPrefsStorage.EMPTY_STORAGE
 * when no service is registered, so a missing service never yields null. The two flag checks each
 * test a single bit of the store-isolation setting.
 */
package com.lorradex.kvstore;

import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.RecordRegistry;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.config2.AdCommonConfig;
import com.lorradex.meta.Metadata2;
import com.lorradex.reg.RemotePrefsApi;
import com.lorradex.reg.SharedPrefsStorage;
import com.lorradex.reg.StorageApi;
import com.lorradex.reg.SyncPrefsApi;
import com.lorradex.ad.AdSdkHolder;

import java.util.Map;

@Metadata2(value = {0, 1, 196, 20})
public class SettingsLoader {
    // The SettingsReader comes from the shared AdSdkHolder instance, keyed by the getters' first
    // argument; their second argument is passed on as the store name.
    private static SettingsReader findReader(String str) {
        return AdSdkHolder.getInstance().getSettings(str);
    }

    public static RemotePrefsApi getRemotePrefs(String str, String str2) {
        RecordRegistry recordRegistry = (RecordRegistry) AutoServiceManager.getService("storage_service");
        // With no service registered, the empty storage is returned before any SettingsReader is
        // looked up.
        if (recordRegistry == null) {
            return SharedPrefsStorage.EMPTY_STORAGE;
        }
        return recordRegistry.getRemotePrefs(findReader(str), str2);
    }

    public static RemotePrefsApi getRemotePrefs(String str, String str2, int i, Map<String, Object> map) {
        RecordRegistry recordRegistry = (RecordRegistry) AutoServiceManager.getService("storage_service");
        if (recordRegistry == null) {
            return SharedPrefsStorage.EMPTY_STORAGE;
        }
        return recordRegistry.getRemotePrefs(findReader(str), str2, i, map);
    }

    public static StorageApi getStorageApi(String str, String str2) {
        RecordRegistry recordRegistry = (RecordRegistry) AutoServiceManager.getService("storage_service");
        if (recordRegistry == null) {
            return SharedPrefsStorage.EMPTY_STORAGE;
        }
        return recordRegistry.getStorageApi(findReader(str), str2);
    }

    public static StorageApi getStorageApi(String str, String str2, int i, Map<String, Object> map) {
        RecordRegistry recordRegistry = (RecordRegistry) AutoServiceManager.getService("storage_service");
        if (recordRegistry == null) {
            return SharedPrefsStorage.EMPTY_STORAGE;
        }
        return recordRegistry.getStorageApi(findReader(str), str2, i, map);
    }

    public static SyncPrefsApi getSyncPrefs(String str, String str2) {
        RecordRegistry recordRegistry = (RecordRegistry) AutoServiceManager.getService("storage_service");
        if (recordRegistry == null) {
            return SharedPrefsStorage.EMPTY_STORAGE;
        }
        return recordRegistry.getSyncPrefs(findReader(str), str2);
    }

    public static boolean isFlag2Set() {
        // Tests bit value 2 of the setting: a value of 6 sets both flags, while 4 sets only the
        // one checked by isFlag4Set.
        return (AdCommonConfig.getInstance().getStoreIsolateConf() & 2) == 2;
    }

    public static boolean isFlag4Set() {
        return (AdCommonConfig.getInstance().getStoreIsolateConf() & 4) == 4;
    }
}
