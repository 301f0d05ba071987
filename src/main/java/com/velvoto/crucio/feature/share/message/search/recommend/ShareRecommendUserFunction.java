package com.velvoto.crucio.feature.share.message.search.recommend;

import kotlin.jvm.functions.Function1;

import unnamed.UserBean;

/**
 * Adapts a UserBean callback to the recommend page's user handler; the argument must be a UserBean.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ShareRecommendUserFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.share.message.search.recommend.ShareRecommendUserPageFragment$initViewModels$4", "handleUser", (UserBean) obj);
    }
}
