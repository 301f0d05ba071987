/*
 * Static front over the default MMKV store, opened lazily on first access and shared by every
 * accessor here. The differently named getters all return that one store. The typed helpers read
 * or write through it, and readers supply the default to return for a missing key.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MmkvStore {
    public static final MmkvStore INSTANCE = new MmkvStore();
    /**
     * A second name for the same singleton; both fields hold one object.
     */
    public static final MmkvStore instance = INSTANCE;
    public static final String[] cacheKeys = {"ticket", "profile_info_v2", "profile_balance_info", "profile_feature", "profile_setting"};
    /**
     * defaultMMKV runs on the first getValue, and MMKV.initialize must have run before that call.
     */
    public static final Lazy storeLazy = LazyKt.lazy(MMKV::defaultMMKV);

    private MmkvStore() {
    }

    public static MMKV getStore() {
        Object value = storeLazy.getValue();
        return (MMKV) value;
    }

    /**
     * The same shared store, under the other names callers use for it.
     */
    public static MMKV getMmkv() {
        return getStore();
    }

    public static MMKV getStorage() {
        return getStore();
    }

    public static MMKV getInstance() {
        return getStore();
    }

    public static MMKV getPreferences() {
        return getStore();
    }

    /**
     * getString and getPreferenceString are interchangeable; each returns defaultValue when the
     * key is absent.
     */
    public static String getString(String key, String defaultValue) {
        return getStore().getString(key, defaultValue);
    }

    public static String getPreferenceString(String key, String defaultValue) {
        return getStore().getString(key, defaultValue);
    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return getStore().getBoolean(key, defaultValue);
    }

    /** Whether the user allowed the automatic sync ("sync_allowed"); not until it is granted. */
    public static boolean isSyncAllowed() {
        return getBooleanPref("sync_allowed", false);
    }

    public static void putString(String key, String value) {
        getStore().putString(key, value);
    }

    public static void putPreferenceBoolean(String key, boolean value) {
        getStore().putBoolean(key, value);
    }

    public static void remove(String key) {
        getStore().removeValueForKey(key);
    }

    /**
     * Defaults to true, so the feature stays on until false is written under "story_ai_chat".
     */
    public static boolean isStoryAiChatEnabled() {
        return getStore().getBoolean("story_ai_chat", true);
    }

    /**
     * Stores the mode under "story_read_mode_v3"; nothing here limits the int's range.
     */
    public static void setStoryReadMode(int i) {
        getStore().putInt("story_read_mode_v3", i);
    }
}
