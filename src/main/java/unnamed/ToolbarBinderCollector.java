/*
 * For each Pair emitted, gets the toolbar binder from the activity's toolbarBinder holder. It
 * builds an AuthorLabelBinder from the pair and applies it to the binder's view binding, dropping
 * the emission when no binding exists.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailToolbarBinder;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ToolbarBinderCollector implements FlowCollector {
    public final AiChatSingleDetailActivity activity;

    public ToolbarBinderCollector(AiChatSingleDetailActivity aiChatSingleDetailActivity) {
        this.activity = aiChatSingleDetailActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
        BaseBinder baseBinder = (AiChatSingleDetailToolbarBinder) this.activity.toolbarBinder.getValue();
        // Throws NullPointerException if the holder yields null, before any binding is touched.
        baseBinder.getClass();
        // Kind 0 selects which branch of AuthorLabelBinder runs against the binding.
        AuthorLabelBinder authorLabelBinder = new AuthorLabelBinder(pair, (byte) 0);
        ViewBinding binding = baseBinder.getBinding();
        // A null binding means this pair is skipped rather than stored for later.
        if (binding != null) {
            authorLabelBinder.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
