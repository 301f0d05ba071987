package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects a flow of color ints and applies each one as the background color of the comment
 * fragment's section layout root.
 */
public final class ProfileStateObserver implements FlowCollector {
    public final AiChatCharacterCommentFragment fragment;

    public ProfileStateObserver(AiChatCharacterCommentFragment aiChatCharacterCommentFragment) {
        this.fragment = aiChatCharacterCommentFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Integer num = (Integer) obj;
        AiChatCharacterCommentFragment.Companion companion = AiChatCharacterCommentFragment.Companion;
        // A null emission maps to 0, which makes the background fully transparent.
        this.fragment.getBinding().sectionLayout.root.setBackgroundColor(num != null ? num.intValue() : 0);
        return Unit.INSTANCE;
    }
}
