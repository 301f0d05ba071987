/*
 * Flow collector that asks the fragment's page view model to refresh for each MessageThreadUpdate
 * it receives; nothing in the update is read beyond the cast.
 */
package unnamed;

import com.velvoto.crucio.base.network.ws2.WsEvent.MessageThreadEvent.MessageThreadUpdate;
import com.velvoto.crucio.feature.message.thread.MessageThreadPage2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MessageThreadCollector implements FlowCollector {
    public final MessageThreadPage2Fragment fragment;

    public MessageThreadCollector(MessageThreadPage2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than a
        // MessageThreadUpdate, or a subtype of it.
        MessageThreadUpdate messageThreadUpdate = (MessageThreadUpdate) value;
        MessageThreadPage2Fragment.Companion companion = MessageThreadPage2Fragment.Companion;
        this.fragment.getPageViewModel().refresh();
        // Returns Unit straight away, so emit never suspends the flow.
        return Unit.INSTANCE;
    }
}
