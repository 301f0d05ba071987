/*
 * One-argument callback for the account settings fragment that forwards the fragment and the
 * incoming string to one of three named lambda bodies and returns that body's result. The byte
 * given at construction fixes the choice for every call.
 */
package com.velvoto.crucio.feature.setting.account;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class AccountSettingActionMapper implements Function1 {
    public final byte actionType;
    public final AccountSettingFragment fragment;

    public AccountSettingActionMapper(AccountSettingFragment accountSettingFragment, byte b) {
        this.actionType = b;
        this.fragment = accountSettingFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.actionType;
        AccountSettingFragment accountSettingFragment = this.fragment;
        String str = (String) obj;
        // 0 selects the verification check and 1 the account info fetch. Any other value,
        // including negatives, selects the unbind handler.
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.setting.account.AccountSettingFragment$checkVerification$1", "handleResult", accountSettingFragment, str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.setting.account.AccountSettingFragment$fetchAccountInfo$1", "handleResult", accountSettingFragment, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.setting.account.AccountSettingFragment$unbind$1", "handleResult", accountSettingFragment, str);
        }
    }
}
