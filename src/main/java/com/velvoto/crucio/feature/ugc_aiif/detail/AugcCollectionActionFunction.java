package com.velvoto.crucio.feature.ugc_aiif.detail;

import kotlin.jvm.functions.Function1;

/**
 * Runs a collection action on the held activity; mode 0 deletes, 1 takes offline, others bring
 * back online.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AugcCollectionActionFunction implements Function1 {
    // Selects which callback runs
    public final byte mode;
    public final AugcDetailActivity activity;

    public AugcCollectionActionFunction(AugcDetailActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object bundle) {
        byte b = this.mode;
        AugcDetailActivity augcDetailActivity = this.activity;
        String str = (String) bundle;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity$collectionDelete$1", "onMessage", augcDetailActivity, str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity$collectionOffline$1", "onMessage", augcDetailActivity, str);
            // Any mode other than 0 or 1 brings the collection back online, so an unexpected mode
            // never falls to delete.
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity$collectionReOnline$1", "onMessage", augcDetailActivity, str);
        }
    }
}
