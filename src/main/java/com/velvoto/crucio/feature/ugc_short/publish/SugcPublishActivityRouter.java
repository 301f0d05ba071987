package com.velvoto.crucio.feature.ugc_short.publish;

import kotlin.jvm.functions.Function2;

/**
 * Routes a string and an int to one of three activity handlers by type: 0 auto-save, 1 fetch,
 * anything else close.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class SugcPublishActivityRouter implements Function2 {
    public final byte type;
    public final SugcPublishActivity activity;

    public SugcPublishActivityRouter(SugcPublishActivity sugcPublishActivity, byte type) {
        this.type = type;
        this.activity = sugcPublishActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.type;
        String it = (String) obj;
        // The second argument must be a non-null Integer; a null or other type throws during the
        // cast.
        int intValue = ((Integer) obj2).intValue();
        SugcPublishActivity sugcPublishActivity = this.activity;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity$autoSave$1", "f", sugcPublishActivity, it, intValue);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity$fetchUgcData$1", "f", sugcPublishActivity, it, intValue);
            // Any type above 1 lands on the close handler, so adding a new type needs a new case
            // first.
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity$processClose$1", "f", sugcPublishActivity, it, intValue);
        }
    }
}
