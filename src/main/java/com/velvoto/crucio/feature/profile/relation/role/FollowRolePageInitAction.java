package com.velvoto.crucio.feature.profile.relation.role;

import kotlin.jvm.functions.Function1;

import unnamed.RoleBean;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class FollowRolePageInitAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a RoleBean, or the cast throws.
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.relation.role.FollowRolePageFragment$initViewModels$5", "getName", (RoleBean) obj);
    }
}
