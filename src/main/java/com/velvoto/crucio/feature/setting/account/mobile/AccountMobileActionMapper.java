/*
 * One-argument callback for the mobile binding activity. The construction byte sends the activity
 * and the incoming string either to the bind popup handler or to the error popup handler of the
 * verify code step.
 */
package com.velvoto.crucio.feature.setting.account.mobile;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AccountMobileActionMapper implements Function1 {
    public final byte actionType;
    public final AccountMobileActivity activity;

    public AccountMobileActionMapper(AccountMobileActivity accountMobileActivity, byte b) {
        this.actionType = b;
        this.activity = accountMobileActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.actionType;
        AccountMobileActivity accountMobileActivity = this.activity;
        String str = (String) obj;
        // Only 0 selects the mobile bind handler; every other byte goes to the verify code
        // completion handler.
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity$mobileBind$1", "showBindPopup", accountMobileActivity, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity$verifyCodeComplete$1", "showErrorPopup", accountMobileActivity, str);
        }
    }
}
