/*
 * Collects AiChatAction values from a flow and reacts only to Transactions, passing their list to
 * the activity's view model. Every other action, and null, falls through. emit returns
 * Unit.INSTANCE directly, so collection never suspends here.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatAction;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatGroupDetailEventCollector implements FlowCollector {

    public final AiChatGroupDetailActivity activity;

    public AiChatGroupDetailEventCollector(AiChatGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A value that is not an AiChatAction throws ClassCastException here, while null passes
        // the cast and then fails the instanceof check.
        AiChatAction aiChatAction = (AiChatAction) obj;
        if (aiChatAction instanceof AiChatAction.Transactions) {
            AiChatGroupDetailActivity.Companion activityCompanion = AiChatGroupDetailActivity.Companion;
            AiChatGroupDetailViewModel aiChatGroupDetailViewModel = this.activity.getViewModel();
            AiChatAction.Transactions action = (AiChatAction.Transactions) aiChatAction;
            List list = action.getList();
            AiChatGroupDetailViewModel.Companion viewModelCompanion = AiChatGroupDetailViewModel.Companion;
            aiChatGroupDetailViewModel.offerTransactions(list, "api");
        }
        return Unit.INSTANCE;
    }
}
