/*
 * Creates, caches and hands out three kinds of KeyValueStore-backed views, keyed by a store name
 * built from a SettingsReader and the caller's options. Each getter derives the name, then
 * getOrCreate returns the cached view or opens a store through openStore, which picks a KvStore
 * builder by mode and sets encryption from the reader, and wraps it with the matching Creator.
 * Store creations made before a report is scheduled are counted in records; scheduleReport later
 * posts them as a single JSON report and clears them. apply exposes the six getters through a
 * SparseArray command and wraps each result for the caller.
 */
package com.lorradex.kvstore;

import android.util.SparseArray;

import com.lorradex.adsdk.AdSdkContext;
import unnamed.AdSdkInfo;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.RecordRegistry;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.config2.AdCommonConfig;
import com.lorradex.image2.ErrorReporter;
import com.lorradex.kvcore.KeyValueStore;
import com.lorradex.kvstore2.KvStore;
import com.lorradex.meta.Metadata2;
import com.lorradex.reg.ClientPrefs;
import com.lorradex.reg.RemotePrefsApi;
import com.lorradex.reg.RemotePrefsWrapper;
import com.lorradex.reg.SharedPrefsStorage;
import com.lorradex.reg.StorageAdapter;
import com.lorradex.reg.StorageApi;
import com.lorradex.reg.SyncPrefsApi;
import com.lorradex.storeutil.KeyNames;
import com.lorradex.util.ThreadHandlers;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(value = {0, 1, 196, 45})
public final class StorageManager implements RecordRegistry, Function {
    // Store name to creation counts; filled by trackCreate and emptied by the delayed report.
    public static final Map<String, CreateRecord> records = new ConcurrentHashMap();
    // Set once by scheduleReport; nothing in this class sets it back to false, so at most one
    // report is posted and getOrCreate stops tracking after that.
    public static final AtomicBoolean reportScheduled = new AtomicBoolean(false);
    // The caches are separate per view type, so one name can hold a RemotePrefsApi here and a
    // StorageApi in storageApiCache, each with its own opened store.
    public static final Map<String, RemotePrefsApi> remotePrefsCache = new ConcurrentHashMap();
    public static final Creator<RemotePrefsApi> remotePrefsCreator = new Creator<RemotePrefsApi>() {
        @Override // com.lorradex.kvstore.StorageManager.Creator
        public RemotePrefsApi create(KeyValueStore keyValueStore) {
            return new KvRemotePrefs(keyValueStore);
        }
    };
    public static final Map<String, StorageApi> storageApiCache = new ConcurrentHashMap();
    public static final Creator<StorageApi> storageApiCreator = new Creator<StorageApi>() {
        @Override // com.lorradex.kvstore.StorageManager.Creator
        public StorageApi create(KeyValueStore keyValueStore) {
            return new SharedPrefsWrapper(keyValueStore);
        }
    };
    public static final Map<String, SyncPrefsApi> syncPrefsCache = new ConcurrentHashMap();
    public static final Creator<SyncPrefsApi> syncPrefsCreator = new Creator<SyncPrefsApi>() {
        @Override // com.lorradex.kvstore.StorageManager.Creator
        public SyncPrefsApi create(KeyValueStore keyValueStore) {
            return new KvSyncPrefs(keyValueStore);
        }
    };
    // Assigned only by apply on command -6.
    public Object ats_proxy_ref;

    public static Map getRecords() {
        return records;
    }

    public static void scheduleReport() {
        AtomicBoolean atomicBoolean = reportScheduled;
        // A cheap get() check comes first, then nothing is posted when no store was tracked;
        // compareAndSet lets only one caller post the task if several pass the first checks
        // together.
        if (atomicBoolean.get() || records.isEmpty() || !atomicBoolean.compareAndSet(false, true)) {
            return;
        }
        // Runs 3000 ms later on the work handler.
        ThreadHandlers.getWorkHandler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("kv_cache_type", AdCommonConfig.getInstance().getCacheType());
                    Iterator it = StorageManager.getRecords().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        jSONObject.put((String) entry.getKey(), ((CreateRecord) entry.getValue()).toJson());
                    }
                    // Records are cleared only after every entry was serialized; if serializing
                    // throws, the clear is skipped and the map keeps its entries, but the report
                    // is still sent with an error field.
                    StorageManager.getRecords().clear();
                } catch (Throwable th) {
                    try {
                        // The error text sits beside whatever entries were added before the
                        // failure; a failure to add it is swallowed so the report below still goes
                        // out.
                        jSONObject.put("error", String.valueOf(th));
                    } catch (JSONException e) {
                    }
                }
                ErrorReporter.getInstance().report("kv_cache_type", jSONObject);
            }
        }, 3000);
    }

    private static void trackCreate(String str, KeyValueStore keyValueStore) {
        // A failed open is not counted.
        if (keyValueStore == null) {
            return;
        }
        Map<String, CreateRecord> map = records;
        CreateRecord createRecord = map.get(str);
        // Two threads can reach here for the same name: putIfAbsent keeps the first record, and
        // the losing thread counts on that record unless it holds this very store instance, in
        // which case the creation counts as already recorded.
        if (createRecord == null) {
            createRecord = new CreateRecord(keyValueStore);
            CreateRecord putIfAbsent = map.putIfAbsent(str, createRecord);
            if (putIfAbsent != null) {
                KeyValueStore store = putIfAbsent.getStore();
                if (store != null && store == keyValueStore) {
                    return;
                }
            }
            if (putIfAbsent != null) {
                createRecord = putIfAbsent;
            }
        }
        // Each call adds one to count and overwrites type and setting with the latest values, so a
        // name opened three times reports create_count 3 with the last store type.
        createRecord.record(keyValueStore.getStoreType(), AdCommonConfig.getInstance().loadKvCacheType());
    }

    private static KvStore.Builder primaryBuilder() {
        // Mode 1 with no type set; openStore uses this builder only for mode 1.
        return new KvStore.Builder().setContext(AdSdkContext.getContext()).setMode(1);
    }

    private static KvStore.Builder fallbackBuilder() {
        // Maps the cache type to a mode: 0 or 2 give mode 2, while 1 and any other value give mode
        // 1; for example, 7 gives 1.
        int loadKvCacheType = AdCommonConfig.getInstance().loadKvCacheType();
        int storageMode = 2;
        if (loadKvCacheType != 0 && (loadKvCacheType == 1 || loadKvCacheType != 2)) {
            storageMode = 1;
        }
        int i = storageMode;
        // Limited builds below version code 7900 always use mode 1, whatever the cache type.
        if (AdSdkInfo.versionLimited && AdSdkInfo.versionCode < 7900) {
            i = 1;
        }
        return new KvStore.Builder().setContext(AdSdkContext.getContext()).setMode(i).setType(AdCommonConfig.getInstance().getKvInitType());
    }

    public static int getStorageMode() {
        // Returns 4 for limited builds below 7900 and 2 when the cache type is 1 or above 20;
        // otherwise it returns 1 or 0 by whether the fallback builder reports ready, as for cache
        // type 2 on a normal build.
        if (AdSdkInfo.versionLimited && AdSdkInfo.versionCode < 7900) {
            return 4;
        }
        int loadKvCacheType = AdCommonConfig.getInstance().loadKvCacheType();
        if (loadKvCacheType != 1) {
            if (loadKvCacheType > 20) {
                return 2;
            }
            return fallbackBuilder().isReady() ? 1 : 0;
        }
        return 2;
    }

    private static int mapMode(int i) {
        // Only 1 and 2 pass through; any other value, such as 5 or -1, becomes 0. openStore treats
        // every value but 1 alike, so 0 and 2 both reach the fallback builder.
        if (i == 2) {
            return 2;
        }
        return i == 1 ? 1 : 0;
    }

    private static boolean hasNoAppIdPrefix(Map<String, Object> map) {
        Object obj;
        // True only for a non-null map holding Boolean true under the key; a String "true" or a
        // missing key yields false.
        if (map == null || (obj = map.get("no_appid_prefix")) == null || !(obj instanceof Boolean)) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    private static boolean keepOriginal(Map<String, Object> map) {
        Object obj;
        // Same rule as hasNoAppIdPrefix, applied to keep_original_sp_name.
        if (map == null || (obj = map.get("keep_original_sp_name")) == null || !(obj instanceof Boolean)) {
            return false;
        }
        return ((Boolean) obj).booleanValue();
    }

    @Override // com.lorradex.bridge7.RecordRegistry
    public RemotePrefsApi getRemotePrefs(SettingsReader settingsReader, String str) {
        // The two-argument form strips a leading gm_ before naming, so "gm_user" and "user"
        // resolve to the same cache entry; the four-argument form below does not strip it.
        String name = KeyNames.remotePrefsName(settingsReader, isGmPrefixed(str) ? stripPrefix(str) : str);
        return (RemotePrefsApi) getOrCreate(remotePrefsCache, name, settingsReader, 0, remotePrefsCreator);
    }

    private static boolean isGmPrefixed(String str) {
        // Requires text after the prefix, so stripPrefix leaves "gm_" alone unchanged.
        return str != null && str.startsWith("gm_") && str.length() > 3;
    }

    public static String stripPrefix(String str) {
        return isGmPrefixed(str) ? str.substring(3) : str;
    }

    @Override // com.lorradex.bridge7.RecordRegistry
    public RemotePrefsApi getRemotePrefs(SettingsReader settingsReader, String str, int i, Map<String, Object> map) {
        // The app-id prefix is applied unless the options map asks for none.
        String name = KeyNames.remotePrefsName(settingsReader, str, !hasNoAppIdPrefix(map));
        return (RemotePrefsApi) getOrCreate(remotePrefsCache, name, settingsReader, mapMode(i), remotePrefsCreator);
    }

    @Override // com.lorradex.bridge7.RecordRegistry
    public StorageApi getStorageApi(SettingsReader settingsReader, String str) {
        String name = KeyNames.storageName(settingsReader, isGmPrefixed(str) ? stripPrefix(str) : str);
        return (StorageApi) getOrCreate(storageApiCache, name, settingsReader, 0, storageApiCreator);
    }

    @Override // com.lorradex.bridge7.RecordRegistry
    public StorageApi getStorageApi(SettingsReader settingsReader, String str, int i, Map<String, Object> map) {
        String name;
        boolean z = !hasNoAppIdPrefix(map);
        // With keep_original_sp_name, the caller's name becomes the store name with no KeyNames
        // processing and no app-id prefix handling.
        if (keepOriginal(map)) {
            name = str;
        } else {
            name = KeyNames.storageName(settingsReader, str, z);
        }
        return (StorageApi) getOrCreate(storageApiCache, name, settingsReader, mapMode(i), storageApiCreator);
    }

    @Override // com.lorradex.bridge7.RecordRegistry
    public SyncPrefsApi getSyncPrefs(SettingsReader settingsReader, String str) {
        String name = KeyNames.syncPrefsName(settingsReader, str);
        return (SyncPrefsApi) getOrCreate(syncPrefsCache, name, settingsReader, 0, syncPrefsCreator);
    }

    @Override // com.lorradex.bridge7.RecordRegistry
    public SyncPrefsApi getSyncPrefs(SettingsReader settingsReader, String str, int i, Map<String, Object> map) {
        // Uses a different naming rule from the two-argument form, and the options map is not read
        // here.
        String name = KeyNames.customSyncPrefsName(settingsReader, str);
        return (SyncPrefsApi) getOrCreate(syncPrefsCache, name, settingsReader, mapMode(i), syncPrefsCreator);
    }

    // Slot 0 holds the command: -6 stores the proxy reference, 1-6 call the getters above
    // with the service name and arguments taken from the following slots.
    @Override // java.util.function.Function
    public Object apply(Object obj) {
        int intValue;
        if (obj instanceof SparseArray) {
            SparseArray sparseArray = (SparseArray) obj;
            Object obj2 = sparseArray.get(0);
            if (obj2 instanceof Integer) {
                switch (((Integer) obj2).intValue()) {
                    case -6:
                        this.ats_proxy_ref = sparseArray.get(1);
                        return null;
                    case 1:
                        // Slot 1 holds a service name that findService turns into the
                        // SettingsReader; a null name passes null on, which getOrCreate treats as
                        // unencrypted.
                        Object obj3 = sparseArray.get(1);
                        if (obj3 != null) {
                            obj3 = AutoServiceManager.findService((String) obj3);
                        }
                        // Each result is wrapped in a caller-side type: RemotePrefsWrapper here,
                        // ClientPrefs for storage views and StorageAdapter for sync prefs.
                        RemotePrefsApi remotePrefs = getRemotePrefs((SettingsReader) obj3, (String) sparseArray.get(2));
                        if (remotePrefs != null) {
                            return new RemotePrefsWrapper(remotePrefs);
                        }
                        return remotePrefs;
                    case 2:
                        Object obj4 = sparseArray.get(1);
                        if (obj4 != null) {
                            obj4 = AutoServiceManager.findService((String) obj4);
                        }
                        StorageApi storageApi = getStorageApi((SettingsReader) obj4, (String) sparseArray.get(2));
                        if (storageApi != null) {
                            return new ClientPrefs(storageApi);
                        }
                        return storageApi;
                    case 3:
                        Object obj5 = sparseArray.get(1);
                        if (obj5 != null) {
                            obj5 = AutoServiceManager.findService((String) obj5);
                        }
                        SyncPrefsApi syncPrefs = getSyncPrefs((SettingsReader) obj5, (String) sparseArray.get(2));
                        if (syncPrefs != null) {
                            return new StorageAdapter(syncPrefs);
                        }
                        return syncPrefs;
                    case 4:
                        Object obj6 = sparseArray.get(1);
                        if (obj6 != null) {
                            obj6 = AutoServiceManager.findService((String) obj6);
                        }
                        SettingsReader settingsReader = (SettingsReader) obj6;
                        String str = (String) sparseArray.get(2);
                        // Slot 3 must hold an Integer, since an empty slot makes unboxing throw
                        // NullPointerException; slot 4 may be null, which the option checks read
                        // as every option off.
                        intValue = ((Integer) sparseArray.get(3)).intValue();
                        Map map = (Map) sparseArray.get(4);
                        RemotePrefsApi remotePrefs2 = getRemotePrefs(settingsReader, str, intValue, map);
                        if (remotePrefs2 != null) {
                            return new RemotePrefsWrapper(remotePrefs2);
                        }
                        return remotePrefs2;
                    case 5:
                        Object obj7 = sparseArray.get(1);
                        if (obj7 != null) {
                            obj7 = AutoServiceManager.findService((String) obj7);
                        }
                        SettingsReader settingsReader2 = (SettingsReader) obj7;
                        String str2 = (String) sparseArray.get(2);
                        intValue = ((Integer) sparseArray.get(3)).intValue();
                        Map map2 = (Map) sparseArray.get(4);
                        StorageApi storageApi2 = getStorageApi(settingsReader2, str2, intValue, map2);
                        if (storageApi2 != null) {
                            return new ClientPrefs(storageApi2);
                        }
                        return storageApi2;
                    case 6:
                        Object obj8 = sparseArray.get(1);
                        if (obj8 != null) {
                            obj8 = AutoServiceManager.findService((String) obj8);
                        }
                        SettingsReader settingsReader3 = (SettingsReader) obj8;
                        String str3 = (String) sparseArray.get(2);
                        intValue = ((Integer) sparseArray.get(3)).intValue();
                        Map map3 = (Map) sparseArray.get(4);
                        SyncPrefsApi syncPrefs2 = getSyncPrefs(settingsReader3, str3, intValue, map3);
                        if (syncPrefs2 != null) {
                            return new StorageAdapter(syncPrefs2);
                        }
                        return syncPrefs2;
                    default:
                        return null;
                }
            }
            return null;
        }
        return null;
    }

    private static <S> S getOrCreate(Map<String, S> map, String str, SettingsReader settingsReader, int i, Creator<S> creator) {
        // A cached view returns at once, with no store opened and nothing tracked.
        S s = map.get(str);
        if (s != null) {
            return s;
        }
        // Encryption is on only when a reader is given and reports itself enabled.
        KeyValueStore openStore = openStore(str, settingsReader != null && settingsReader.isEnabled(), i);
        // Tracking stops once a report is scheduled.
        if (!reportScheduled.get()) {
            trackCreate(str, openStore);
        }
        // A failed open returns the shared empty storage without caching it, so the next call for
        // that name tries to open the store again.
        if (openStore == null) {
            return (S) SharedPrefsStorage.EMPTY_STORAGE;
        }
        S create = creator.create(openStore);
        // Only a successfully created view is cached.
        map.put(str, create);
        return create;
    }

    private static KeyValueStore openStore(String str, boolean z, int i) {
        KvStore.Builder primaryBuilder;
        // Mode 1 uses the primary builder; 0, 2 and any other value use the fallback builder,
        // whose own mode comes from the cache-type setting.
        if (i == 1) {
            primaryBuilder = primaryBuilder();
        } else {
            primaryBuilder = fallbackBuilder();
        }
        return primaryBuilder.setEncrypted(z).setName(str).build();
    }

    // Builds one view type around an opened store; each cache is paired with its own creator.
    private interface Creator<S> {
        S create(KeyValueStore keyValueStore);
    }

    // Per-name creation statistics that feed the report.
    @Metadata2(value = {0, 1, 196, 320})
    private static final class CreateRecord {
        public int count;
        public int setting;
        // Weak, so the record does not keep a store alive; getStore returns null once the store is
        // collected, and trackCreate then counts the new creation.
        public final WeakReference<KeyValueStore> storeRef;
        public int type;

        public CreateRecord(KeyValueStore keyValueStore) {
            this.storeRef = new WeakReference<>(keyValueStore);
        }

        // Synchronized with toJson, so the report never reads count, type and setting from a
        // half-finished update.
        public synchronized void record(int i, int i2) {
            this.count++;
            this.type = i;
            this.setting = i2;
        }

        public synchronized JSONObject toJson() throws JSONException {
            JSONObject jSONObject;
            jSONObject = new JSONObject();
            jSONObject.put("create_count", this.count);
            jSONObject.put("create_type", this.type);
            jSONObject.put("setting_type", this.setting);
            return jSONObject;
        }

        public KeyValueStore getStore() {
            return this.storeRef.get();
        }
    }
}
