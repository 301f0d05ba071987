package com.velvoto.crucio.feature.ugc_short.publish;

import kotlin.jvm.functions.Function1;

/**
 * Routes a string to one of two handlers chosen by type; 0 picks background delete, any other
 * value picks background upload.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class SugcPublishStringRouter implements Function1 {
    public final byte type;

    public SugcPublishStringRouter(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every type other than 0 falls through to the upload handler, so an unknown type never
        // fails here.
        byte b = this.type;
        String it = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity$MoreItemCallback$storyBackgroundDelete$1", "f", it);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity$storyBackgroundUpload$1", "f", it);
        }
    }
}
