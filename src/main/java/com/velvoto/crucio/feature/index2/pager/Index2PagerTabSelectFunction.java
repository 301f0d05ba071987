package com.velvoto.crucio.feature.index2.pager;

import kotlin.jvm.functions.Function1;

import unnamed.MultipleTab;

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
                return Index2Pager$onMultipleTabSelected$1.selectTab((MultipleTab) obj);
            default:
                // Every id other than 0 lands here, so an unknown id unselects rather than
                // failing.
                return Index2Pager$onMultipleTabSelected$1.unselectTab((MultipleTab) obj);
        }
    }
}
