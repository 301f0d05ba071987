package com.velvoto.crucio.feature.ugc.invationcowriting;

import kotlin.jvm.functions.Function1;

/**
 * Routes a String result to the co-writing accepted or denied callback, chosen once at
 * construction by mode.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class CoWritingDecisionFunction implements Function1 {
    // Selects which callback runs: 0 accepted, anything else denied
    public final byte mode;

    public CoWritingDecisionFunction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object bundle) {
        byte b = this.mode;
        // The argument must be a String or null; any other type throws ClassCastException here.
        String str = (String) bundle;
        if (b == 0) { // accepted
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.invationcowriting.UgcInvitationCoWritingActivity2$coWritingAccepted$1", "onMessage", str);
        } else { // denied
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.invationcowriting.UgcInvitationCoWritingActivity2$coWritingDenied$1", "onMessage", str);
        }
    }
}
