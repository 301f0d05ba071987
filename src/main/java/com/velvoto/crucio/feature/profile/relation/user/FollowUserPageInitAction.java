package com.velvoto.crucio.feature.profile.relation.user;

import kotlin.jvm.functions.Function1;

import unnamed.UserBean;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class FollowUserPageInitAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a UserBean, or the cast throws.
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.relation.user.FollowUserPageFragment$initViewModel$5", "extractName", (UserBean) obj);
    }
}
