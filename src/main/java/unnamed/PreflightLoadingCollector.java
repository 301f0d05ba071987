package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows the dialog's loading view while the preflight request runs and hides it once the result
 * (or an error) has arrived.
 */
public final class PreflightLoadingCollector implements FlowCollector {
    public final AiChatDialogActionDialog dialog;

    public PreflightLoadingCollector(AiChatDialogActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        boolean loading = (Boolean) value;
        dialog.getBinding().loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
