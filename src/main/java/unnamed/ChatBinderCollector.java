/*
 * Collects preflight responses for a single AI chat screen and applies each one to the send bar's
 * view binding through a BindingAction.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChatBinderCollector implements FlowCollector {
  public final AiChatSingleDetailActivity activity;

  public ChatBinderCollector(AiChatSingleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object emit(Object obj, Continuation continuation) {
    AiChatActionPreflightResponse response = (AiChatActionPreflightResponse) obj;
    AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
    BaseBinder binder = this.activity.getSendbarBinder();
    BindingAction action = new BindingAction(response, (byte) 8);
    ViewBinding binding = binder.getBinding();
    // Before the send bar has a binding the response is dropped rather than kept, and emit still
    // returns Unit without suspending.
    if (binding != null) {
      action.invoke(binding);
    }
    return Unit.INSTANCE;
  }
}
