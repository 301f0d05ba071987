/*
 * Supplier for the message thread view model. Kind 0 builds a new paging source on every call.
 * Other kinds return a copy of the pager's current items, or an empty list when the view model has
 * no pager yet. Because the source reads through a supplier instead of a stored list, it sees the
 * items as they are whenever it asks.
 */
package unnamed;

import app.lanravel.skypaging.SkyPager;

import com.velvoto.crucio.feature.message.thread.MessageThreadPageViewModel;
import com.velvoto.crucio.feature.message.thread.MessageThreadPagingSource;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MessageThreadFunction implements Function0 {
    public final byte kind;
    public final MessageThreadPageViewModel viewModel;

    public MessageThreadFunction(MessageThreadPageViewModel messageThreadPageViewModel, byte b) {
        this.kind = b;
        this.viewModel = messageThreadPageViewModel;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        MessageThreadPageViewModel messageThreadPageViewModel = this.viewModel;
        switch (b) {
            case 0: {
                int flags = MessageThreadPageViewModel.Companion.flags;
                // the paging source pulls the current list through a second instance of this function
                return new MessageThreadPagingSource(new MessageThreadFunction(messageThreadPageViewModel, (byte) 1));
            }
            default: {
                int flags = MessageThreadPageViewModel.Companion.flags;
                SkyPager pager = messageThreadPageViewModel.pager;
                List list;
                if (pager != null) {
                    // A new list is built, so callers can change it without touching the pager's
                    // state value.
                    list = CollectionsKt.toMutableList((Collection) pager.items.getValue());
                    if (list != null) {
                        return list;
                    }
                }
                // Reached only when there is no pager; unlike the copy above, this empty list is
                // read-only.
                list = CollectionsKt.emptyList();
                return list;
            }
        }
    }
}
