package com.velvoto.crucio.feature.profile.user_recommend;

import kotlin.jvm.functions.Function1;

import unnamed.RecommendUserModel;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class RecommendUserFragmentAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Produces the key for a recommended user item; the argument must be a RecommendUserModel.
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment$initViewModel$4", "getItemKey", (RecommendUserModel) obj);
    }
}
