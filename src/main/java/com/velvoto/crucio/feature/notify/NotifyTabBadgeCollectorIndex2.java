/*
 * Flow collector that puts each emitted count on the badge of tab 2 of the fragment's pager,
 * passing that tab's key.
 */
package com.velvoto.crucio.feature.notify;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NotifyTabBadgeCollectorIndex2 implements FlowCollector {
    public final NotifyTabFragment fragment;

    public NotifyTabBadgeCollectorIndex2(NotifyTabFragment notifyTabFragment) {
        this.fragment = notifyTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any boxed Number is accepted; intValue truncates fractional values.
        int count = ((Number) obj).intValue();
        NotifyTabFragment.Companion companion = NotifyTabFragment.Companion;
        NotifyTabFragment notifyTabFragment = this.fragment;
        // The tab is looked up on every emission rather than cached, so the key comes from the
        // adapter's current tab list.
        notifyTabFragment.updateTabBadge(2, count, notifyTabFragment.getPagerAdapter().getTabs().get(2).getTabKey());
        return Unit.INSTANCE;
    }
}
