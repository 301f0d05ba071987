package com.velvoto.crucio.feature.ugc_short.trail;

import kotlin.jvm.functions.Function1;

/**
 * Routes a string to a fragment handler by type: 0 fetches dialogs, any other value updates the
 * free dialog count.
 */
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
                return SugcTrialReadingFragment$fetchUcgDialogs$1.f(sugcTrialReadingFragment, it);
            default:
                return SugcTrialReadingFragment$updateFreeDialogCount$1.f(sugcTrialReadingFragment, it);
        }
    }
}
