package com.velvoto.crucio.feature.share.message.search.recommend;

import kotlin.jvm.functions.Function1;

import unnamed.User;

/**
 * Adapts a User callback to the recommend page's user handler; the argument must be a User.
 */
public final class ShareRecommendUserFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ShareRecommendUserPageFragment$initViewModels$4.handleUser((User) obj);
    }
}
