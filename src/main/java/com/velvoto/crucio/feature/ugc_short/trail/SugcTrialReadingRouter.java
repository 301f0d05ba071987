package com.velvoto.crucio.feature.ugc_short.trail;

import kotlin.jvm.functions.Function1;

/**
 * Routes a string to a fragment handler by type: 0 fetches dialogs, any other value updates the
 * free dialog count.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class SugcTrialReadingRouter implements Function1 {
    public final byte type;
    public final SugcTrialReadingFragment fragment;

    public SugcTrialReadingRouter(SugcTrialReadingFragment sugcTrialReadingFragment, byte b) {
        this.type = b;
        this.fragment = sugcTrialReadingFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.type;
        SugcTrialReadingFragment sugcTrialReadingFragment = this.fragment;
        String it = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment$fetchUcgDialogs$1", "invokeSuspend$lambda$0", sugcTrialReadingFragment, it);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment$updateFreeDialogCount$1", "invokeSuspend$lambda$0", sugcTrialReadingFragment, it);
        }
    }
}
