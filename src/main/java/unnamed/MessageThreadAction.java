/*
 * Zero-argument action bound to a message thread fragment, with its byte type choosing the work: 0
 * refetches the notification count and refreshes the pager, 1 only refreshes the pager, and any
 * other value retries the data adapter. Every branch returns Unit.
 */
package unnamed;

import app.lanravel.skypaging.SkyPager;

import com.velvoto.crucio.feature.home.NotifyCountViewModel;
import com.velvoto.crucio.feature.message.thread.MessageThreadPage2Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MessageThreadAction implements Function0 {
    public final byte type;
    public final MessageThreadPage2Fragment fragment;

    public MessageThreadAction(MessageThreadPage2Fragment messageThreadPage2Fragment, byte b) {
        this.type = b;
        this.fragment = messageThreadPage2Fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte type = this.type;
        MessageThreadPage2Fragment fragment = this.fragment;
        switch (type) {
            case 0: {
                MessageThreadPage2Fragment.Companion companion = MessageThreadPage2Fragment.Companion;
                ((NotifyCountViewModel) fragment.notifyCountViewModelLazy.getValue()).fetchCount();
                // The pager field can be null; the refresh is then skipped without error.
                SkyPager skyPager = fragment.getPageViewModel().pager;
                if (skyPager != null) {
                    skyPager.refresh();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MessageThreadPage2Fragment.Companion companion = MessageThreadPage2Fragment.Companion;
                SkyPager skyPager = fragment.getPageViewModel().pager;
                if (skyPager != null) {
                    skyPager.refresh();
                }
                return Unit.INSTANCE;
            }
            default:
                // A retry goes to the adapter, not the pager, and leaves the notification count
                // untouched.
                fragment.mutableDataAdapter.retry();
                return Unit.INSTANCE;
        }
    }
}
