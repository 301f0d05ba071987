/*
 * Function1 that takes a String and forwards it to one of ten UgcDetailViewModel handlers, chosen
 * by the kind byte fixed at construction. The handlers cover collection refresh, delete, offline
 * and re-online; story delete, background delete and expediting; quitting cowriting; and the
 * profit lock and to-be-continued toggles.
 */
package com.velvoto.crucio.feature.ugc.detail;

import kotlin.jvm.functions.Function1;

// Routes the callback to the UGC detail action selected by kind.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class UgcDetailActionFunction implements Function1 {
    /**
     * Values 0 to 8 each pick a named handler; every other byte, negatives included, reaches the
     * toggleToBeContinued default.
     */
    public final byte kind;

    public UgcDetailActionFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        // A non-String argument throws ClassCastException here, before any handler is reached;
        // null passes the cast.
        String it = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$refreshUgcCollection$1", "handleMessage", it);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$requestQuitCowriting$1", "handleMessage", it);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$requestUgcCollectionDelete$1", "invoke$lambda$6", it);
            case 3:
                // For example, kind 3 sends the string to requestUgcCollectionOffline's
                // invoke$lambda$2, and whatever callLibraryLambda returns is returned unchanged.
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$requestUgcCollectionOffline$1", "invoke$lambda$2", it);
            case 4:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$requestUgcCollectionReOnline$1", "handleMessage", it);
            case 5:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$requestUgcStoryBackgroundDelete$1", "handleMessage", it);
            case 6:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$requestUgcStoryDelete$1", "handleMessage", it);
            case 7:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$requestUgcStoryExpediting$1", "invoke$lambda$2", it);
            case 8:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$toggleProfitLock$1", "invoke$lambda$6", it);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel$toggleToBeContinued$1", "handleMessage", it);
        }
    }
}
