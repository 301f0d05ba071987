package com.velvoto.crucio.feature.role.detail.tag;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class RoleTagActionMapper implements Function1 {
    public final byte actionType;

    public RoleTagActionMapper(byte b) {
        this.actionType = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.actionType;
        String str = (String) obj;
        // 0 selects removeTag; every other byte falls through to roleLikeUpdateStatus.
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.detail.tag.RoleTagPageViewModel$removeTag$1", "showErrorMessage", str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.detail.tag.RoleTagPageViewModel$roleLikeUpdateStatus$1", "showErrorMessage", str);
        }
    }
}
