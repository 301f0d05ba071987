package unnamed;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shared MMKV store, created lazily on first access.
 */
public final class MmkvStore {
    public static final MmkvStore INSTANCE = new MmkvStore();
    /**
     * Keys listed here as a group.
     */
    public static final String[] cacheKeys = {"ticket", "profile_info_v2", "profile_balance_info", "profile_feature", "profile_setting"};
    public static final Lazy storeLazy = LazyKt.lazy(new LazyValueFactory2((byte) 3));

    private MmkvStore() {
    }

    public static MMKV getStore() {
        Object value = storeLazy.getValue();
        return (MMKV) value;
    }

    public static void remove(String key) {
        getStore().e(key);
    }

    public static boolean isStoryAiChatEnabled() {
        // Defaults to enabled when the key has never been written.
        return getStore().getBoolean("story_ai_chat", true);
    }

    public static void setStoryReadMode(int i) {
        getStore().putInt("story_read_mode_v3", i);
    }
}
