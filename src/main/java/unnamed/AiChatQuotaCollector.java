/*
 * Displays the AI chat quota from each preflight response it collects by writing one line into the
 * edit fragment's quota view. The line combines the per-use cost and today's remaining uses, and
 * emit finishes at once with Unit.
 */
package unnamed;

import android.widget.TextView;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.edit.AiChatDialogEditFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * AI 对话额度说明收集器。
 */
public final class AiChatQuotaCollector implements FlowCollector<AiChatActionPreflightResponse> {
    public final AiChatDialogEditFragment fragment;

    public AiChatQuotaCollector(AiChatDialogEditFragment aiChatDialogEditFragment) {
        this.fragment = aiChatDialogEditFragment;
    }

    @Override
    public final Object emit(AiChatActionPreflightResponse aiChatActionPreflightResponse, Continuation<? super Unit> continuation) {
        AiChatActionPreflightResponse preflight = aiChatActionPreflightResponse;
        AiChatDialogEditFragment.Companion companion = AiChatDialogEditFragment.Companion;
        TextView quotaView = fragment.getBinding().quotaView;
        StringBuilder sb = new StringBuilder();
        int quotaConsume = preflight.quotaConsume;
        // The cost prefix appears only for a positive per-use cost; zero or a negative value
        // leaves just the remaining-count text.
        if (quotaConsume > 0) {
            sb.append("每次消耗AI互动" + quotaConsume + "点，");
        }
        // Remaining uses are clamped at zero, so a limit of 10 with usage 12 shows 0 rather than
        // -2.
        int leftQuotaCount = Math.max(preflight.getDailyLimit() - preflight.getDailyUsage(), 0);
        sb.append("今日可用" + leftQuotaCount + "次");
        quotaView.setText(sb.toString());
        return Unit.INSTANCE;
    }
}
