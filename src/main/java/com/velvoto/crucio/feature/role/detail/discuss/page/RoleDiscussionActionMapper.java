package com.velvoto.crucio.feature.role.detail.discuss.page;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class RoleDiscussionActionMapper implements Function1 {
    public final byte actionType;

    public RoleDiscussionActionMapper(byte b) {
        this.actionType = b;
    }

    @Override
    public final Object invoke(Object obj) {

        byte b = this.actionType;
        String str = (String) obj;

        // Only 0 maps to like; any other byte, not just 1, maps to remove.
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.detail.discuss.page.RoleDiscussionPageFragment$likeDiscuss$1", "showToast", str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.detail.discuss.page.RoleDiscussionPageFragment$removeDiscuss$1$1", "showToast", str);
        }
    }
}
