/*
 * Supplies one of two binders for an AI chat character profile fragment, chosen by a mode byte
 * fixed at construction. Mode 0 builds a header binder and every other value builds a toolbar
 * binder. Each call creates a fresh listener bound to the same fragment, so two invocations never
 * share a listener object.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder;
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileToolbarBinder;

import kotlin.jvm.functions.Function0;

public final class AiChatProfileBinderProvider implements Function0 {
    public final byte mode;
    public final AiChatCharacterProfileFragment fragment;

    public AiChatProfileBinderProvider(AiChatCharacterProfileFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        AiChatCharacterProfileFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    AiChatCharacterProfileFragment.Companion companion = AiChatCharacterProfileFragment.Companion;
                    // The inner-class listener is created from the held fragment, so header
                    // actions reach that fragment instance.
                    AiChatCharacterProfileFragment.HeaderActionListener callback = fragment.new HeaderActionListener();
                    return new AiChatProfileHeaderBinder(callback);
                }
            // Any mode other than 0, not only 1, falls through to the toolbar binder.
            default:
                {
                    AiChatCharacterProfileFragment.Companion companion = AiChatCharacterProfileFragment.Companion;
                    AiChatCharacterProfileFragment.ToolbarActionListener callback = fragment.new ToolbarActionListener();
                    return new AiChatProfileToolbarBinder(callback);
                }
        }
    }
}
