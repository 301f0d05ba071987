package com.velvoto.crucio.feature.login;

import kotlin.jvm.functions.Function1;

/**
 * Message handler for two login screens. Id 0 handles mobile binding verification, and any other
 * id handles the maintenance reconnect.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class LoginStringFunction implements Function1 {
    // Chooses which lambda body this instance runs
    public final byte id;

    public LoginStringFunction(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument throws here before either branch runs.
        String str = (String) obj;
        switch (this.id) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.login.BindMobileActivity$bindPhoneNumVerify$1", "onMessage", str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.login.ServerMaintenanceActivity$tryReconnect$1", "onMessage", str);
        }
    }
}
