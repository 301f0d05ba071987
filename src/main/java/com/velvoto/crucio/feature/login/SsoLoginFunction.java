package com.velvoto.crucio.feature.login;

import kotlin.jvm.functions.Function1;

/**
 * The id picks the login path: 0 mobile, 1 phone verification, 2 QQ, and anything else Weixin.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class SsoLoginFunction implements Function1 {
    // Chooses which lambda body this instance runs
    public final byte id;
    public final SsoLoginActivity activity;

    public SsoLoginFunction(SsoLoginActivity activity, byte id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast runs before dispatch, so every id requires a String argument.
        String str = (String) obj;
        switch (this.id) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.login.SsoLoginActivity$loginMobile$1", "onMessage", this.activity, str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.login.SsoLoginActivity$loginPhoneNumVerify$1", "onMessage", this.activity, str);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.login.SsoLoginActivity$loginQQ$1", "onMessage", this.activity, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.login.SsoLoginActivity$loginWeixin$1", "onMessage", this.activity, str);
        }
    }
}
