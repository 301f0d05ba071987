package com.velvoto.crucio.feature.index2.ui;

import kotlin.jvm.functions.Function1;

/**
 * Fragment-free message handler. Id 0 routes to the category page and any other id to the
 * subscribe page.
 */
public final class Index2UnsubscribeOfflineFunction implements Function1 {
    // Chooses which lambda body this instance runs
    public final byte id;

    public Index2UnsubscribeOfflineFunction(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so a non-String argument fails whatever the id.
        String str = (String) obj;
        switch (this.id) {
            case 0:
                return Index2CategoryPageFragment$unsubscribeCollectionOffline$1.onMessage(str);
            default:
                return Index2CategorySubscribeFragment$unsubscribeCollectionOffline$1.onMessage(str);
        }
    }
}
