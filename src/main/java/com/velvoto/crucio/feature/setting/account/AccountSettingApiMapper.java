/*
 * Callback that forwards the incoming string and a stored target to one of two handleResult
 * methods, chosen by the construction byte.
 */
package com.velvoto.crucio.feature.setting.account;

import kotlin.jvm.functions.Function1;

import unnamed.ResourceHolder;

public final class AccountSettingApiMapper implements Function1 {
    public final byte actionType;
    public final Object target;

    public AccountSettingApiMapper(Object obj, byte b) {
        this.actionType = b;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.actionType;
        // The target is cast only inside each branch, so a wrong type fails at invoke, not at
        // construction. Case 0 needs a ResourceHolder and every other value needs an
        // AccountVerifySchemeActivity.
        Object obj2 = this.target;
        switch (b) {
            case 0:
                return AccountSettingPresenter$fetchAccountInfo$1.handleResult((ResourceHolder) obj2, (String) obj);
            default:
                return AccountVerifySchemeActivity$fetchApi$1.handleResult((AccountVerifySchemeActivity) obj2, (String) obj);
        }
    }
}
