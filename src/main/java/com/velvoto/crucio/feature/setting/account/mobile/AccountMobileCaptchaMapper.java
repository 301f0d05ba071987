package com.velvoto.crucio.feature.setting.account.mobile;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class AccountMobileCaptchaMapper implements Function1 {
    public final byte actionType;
    public final Fragment fragment;

    /**
     * The fragment must be an AccountMobileCaptchaFragment for byte 0 and an
     * ImageCaptchaRequestDialog otherwise, since invoke casts by byte.
     */
    public AccountMobileCaptchaMapper(Fragment fragment, byte b) {
        this.actionType = b;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.actionType;
        Fragment fragment = this.fragment;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.setting.account.mobile.AccountMobileCaptchaFragment$requestCaptcha$1", "handleResult", (AccountMobileCaptchaFragment) fragment, (String) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.setting.account.mobile.ImageCaptchaRequestDialog$getCaptchaCode$1", "handleResult", (ImageCaptchaRequestDialog) fragment, (String) obj);
        }
    }
}
