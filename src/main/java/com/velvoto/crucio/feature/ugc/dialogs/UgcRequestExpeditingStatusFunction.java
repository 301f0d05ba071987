package com.velvoto.crucio.feature.ugc.dialogs;

import kotlin.jvm.functions.Function2;

/**
 * Adapter passing a String and an Integer to the expediting status check; the handler takes them
 * in reverse order.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class UgcRequestExpeditingStatusFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        String it = (String) obj;
        // Arguments are swapped: the Integer goes first and the String second.
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.dialogs.UgcRequestExpeditingDialog$checkExpeditingStatus$1", "handleMessage", (Integer) obj2, it);
    }
}
