/*
 * Supplies one of three share binders, chosen by mode, building a new one on each invoke. Modes 0
 * and 1 create the long and short image binders from the view model's current type. Any other mode
 * creates the panel binder around a new PanelComponentCallback, an inner instance of the fragment.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareFragment;
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareLongImageBinder;
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatSharePanelBinder;
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareShortImageBinder;

import kotlin.jvm.functions.Function0;

public final class ShareBinderFactory implements Function0 {
    public final byte mode;
    public final AiChatShareFragment fragment;

    public ShareBinderFactory(AiChatShareFragment aiChatShareFragment, byte b) {
        this.mode = b;
        this.fragment = aiChatShareFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.mode;
        AiChatShareFragment fragment = this.fragment;

        switch (b) {
            case 0:
                AiChatShareFragment.Companion companion = AiChatShareFragment.Companion;
                // getType is read at each invoke, so each binder gets the type current at that
                // moment.
                return new AiChatShareLongImageBinder(fragment.getViewModel().getType());
            case 1:
                AiChatShareFragment.Companion companion2 = AiChatShareFragment.Companion;
                return new AiChatShareShortImageBinder(fragment.getViewModel().getType());
            default:
                AiChatShareFragment.Companion companion3 = AiChatShareFragment.Companion;
                return new AiChatSharePanelBinder(fragment.new PanelComponentCallback());
        }

    }
}
