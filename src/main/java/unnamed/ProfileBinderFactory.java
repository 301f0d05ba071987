/*
 * A Function0 that creates a binder for the single profile fragment, chosen by mode. Mode 0 gives
 * an AiChatProfileHeaderBinder wired to a new HeaderCallback inner instance of the fragment. Any
 * other mode gives an AiChatProfileToolbarBinder with a new ToolbarCallback.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder;
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileToolbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;

import kotlin.jvm.functions.Function0;

public final class ProfileBinderFactory implements Function0 {
    public final byte mode;
    public final AiChatSingleProfileFragment fragment;

    public ProfileBinderFactory(AiChatSingleProfileFragment aiChatSingleProfileFragment, byte mode) {
        this.mode = mode;
        this.fragment = aiChatSingleProfileFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AiChatSingleProfileFragment.Companion companion = AiChatSingleProfileFragment.Companion;
                // Each invoke builds a fresh binder and a fresh callback. Nothing is cached
                // between calls.
                return new AiChatProfileHeaderBinder(this.fragment.new HeaderCallback());
            default:
                AiChatSingleProfileFragment.Companion companion2 = AiChatSingleProfileFragment.Companion;
                return new AiChatProfileToolbarBinder(this.fragment.new ToolbarCallback());
        }
    }
}
