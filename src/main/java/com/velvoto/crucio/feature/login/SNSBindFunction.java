package com.velvoto.crucio.feature.login;

import kotlin.jvm.functions.Function1;

/**
 * Routes a message to the QQ bind handler for id 0, or to the Weixin handler otherwise, together
 * with the owning activity.
 */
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
                return SNSBindActivity$bindQQ$1.onMessage(this.activity, str);
            default:
                return SNSBindActivity$bindWeixin$1.onMessage(this.activity, str);
        }
    }
}
