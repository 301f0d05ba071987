package com.velvoto.crucio.feature.profile.user_recommend;

import kotlin.jvm.functions.Function2;

import unnamed.RecommendUserModel;
import unnamed.UserBean;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class RecommendUserInitPairAction implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The arguments come in the order user first, then model; swapping them throws
        // ClassCastException.
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment$initViewModel$4", "withUser", (UserBean) obj, (RecommendUserModel) obj2);
    }
}
