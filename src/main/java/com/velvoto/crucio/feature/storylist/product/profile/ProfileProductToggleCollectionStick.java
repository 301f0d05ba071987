package com.velvoto.crucio.feature.storylist.product.profile;

import kotlin.jvm.functions.Function1;

/**
 * Adapter passing a String callback to the profile product page's collection stick toggle handler.
 */
public final class ProfileProductToggleCollectionStick implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ProfileProductPageViewModel$toggleCollectionStick$1.invokeSuspend$lambda$1((String) obj);
    }
}
