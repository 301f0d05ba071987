/*
 * Applies each emitted color to the background of the fragment's section layout root.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ToolbarColorCollector implements FlowCollector {
    public final AiChatSingleCommentFragment fragment;

    public ToolbarColorCollector(AiChatSingleCommentFragment aiChatSingleCommentFragment) {
        this.fragment = aiChatSingleCommentFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Integer num = (Integer) obj;
        AiChatSingleCommentFragment.Companion companion = AiChatSingleCommentFragment.Companion;
        // A null emission falls back to 0, which as an Android color int is fully transparent and
        // leaves no visible background.
        this.fragment.getBinding().sectionLayout.root.setBackgroundColor(num != null ? num.intValue() : 0);
        return Unit.INSTANCE;
    }
}
