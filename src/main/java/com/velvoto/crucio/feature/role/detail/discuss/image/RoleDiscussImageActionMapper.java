package com.velvoto.crucio.feature.role.detail.discuss.image;

import kotlin.jvm.functions.Function1;

/**
 * One class serves several callbacks; the byte given at construction picks which one runs on every
 * invoke.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class RoleDiscussImageActionMapper implements Function1 {
    public final byte actionType;

    public RoleDiscussImageActionMapper(byte b) {
        this.actionType = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // Case 0 routes to likeDiscuss and case 1 to removeDiscuss; every other byte goes to the
        // discussLiked error path, not only 2.
        byte b = this.actionType;
        String str = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment$likeDiscuss$1", "showToast", str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment$removeDiscuss$1$1", "showToast", str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.detail.discuss.image.RoleFanImagePageFragment$discussLiked$1", "reportError", str);
        }
    }
}
