/*
 * Deferred action that, when run, removes one entry from the shared key-value cache and returns
 * Unit, using the fragment to turn the stored key into the cache key.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiChatSettingRemoveAction implements Function0 {
    public final byte mode;
    public final AiChatSingleSettingFragment fragment;
    public final String key;

    public AiChatSettingRemoveAction(AiChatSingleSettingFragment aiChatSingleSettingFragment, String key, byte mode) {
        this.mode = mode;
        this.fragment = aiChatSingleSettingFragment;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        // Mode 0 returns inside the switch, and every other mode reaches identical code after it,
        // so the mode does not change the result; editing only one copy would make the modes
        // differ.
        switch (this.mode) {
            case 0: {
                AiChatSingleSettingFragment.Companion companion = AiChatSingleSettingFragment.Companion;
                KeyValueCache cache = KeyValueCache.Companion.getInstance();
                String cacheKey = this.fragment.buildCacheKey(this.key);
                cache.entries.remove(cacheKey);
                return Unit.INSTANCE;
            }
        }
        AiChatSingleSettingFragment.Companion companion = AiChatSingleSettingFragment.Companion;
        KeyValueCache cache = KeyValueCache.Companion.getInstance();
        String cacheKey = this.fragment.buildCacheKey(this.key);
        cache.entries.remove(cacheKey);
        return Unit.INSTANCE;
    }
}
