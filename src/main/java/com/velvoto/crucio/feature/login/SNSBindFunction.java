package com.velvoto.crucio.feature.login;

import kotlin.jvm.functions.Function1;

/**
 * Routes a message to the QQ bind handler for id 0, or to the Weixin handler otherwise, together
 * with the owning activity.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class SNSBindFunction implements Function1 {
    // Chooses which lambda body this instance runs
    public final byte id;
    public final SNSBindActivity activity;

    public SNSBindFunction(SNSBindActivity activity, byte id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        switch (this.id) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.login.SNSBindActivity$bindQQ$1", "onMessage", this.activity, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.login.SNSBindActivity$bindWeixin$1", "onMessage", this.activity, str);
        }
    }
}
