/*
 * Flow collector that keeps the single-profile fragment's view pager in step with the emitted
 * values. Each value is read as an int page position, and the pager jumps there without animation.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatProfileCollector implements FlowCollector {
    public final AiChatSingleProfileFragment fragment;

    public AiChatProfileCollector(AiChatSingleProfileFragment aiChatSingleProfileFragment) {
        this.fragment = aiChatSingleProfileFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int intValue = ((Number) obj).intValue();
        AiChatSingleProfileFragment.Companion companion = AiChatSingleProfileFragment.Companion;
        AiChatSingleProfileFragment aiChatSingleProfileFragment = this.fragment;
        // The pager is only moved when it shows a different page, so re-emitting 2 while page 2 is
        // current does nothing.
        if (aiChatSingleProfileFragment.getBinding().viewPager.getCurrentItem() != intValue) {
            aiChatSingleProfileFragment.getBinding().viewPager.setCurrentItem(intValue, false);
        }
        return Unit.INSTANCE;
    }
}
