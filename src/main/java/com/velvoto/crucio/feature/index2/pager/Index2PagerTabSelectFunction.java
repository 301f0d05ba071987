package com.velvoto.crucio.feature.index2.pager;

import kotlin.jvm.functions.Function1;

import unnamed.Index2TabSlot;

/**
 * Runs the tab-selected callback when id is 0 and the unselected callback for any other id,
 * passing the tab through unchanged.
 */
public final class Index2PagerTabSelectFunction implements Function1 {
    // Chooses which lambda body this instance runs
    public final byte id;

    public Index2PagerTabSelectFunction(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                // The tab starts loading: any earlier failure is cleared.
                Index2TabSlot tab = (Index2TabSlot) obj;
                return tab.copy(tab.getModuleUuid(), tab.getName(), tab.getItems(), true, false);
            default:
                // Every id other than 0 lands here, so an unknown id unselects rather than
                // failing.
                // The tab's load failed: it stops loading and is marked failed.
                Index2TabSlot failedTab = (Index2TabSlot) obj;
                return failedTab.copy(failedTab.getModuleUuid(), failedTab.getName(), failedTab.getItems(), false, true);
        }
    }
}
