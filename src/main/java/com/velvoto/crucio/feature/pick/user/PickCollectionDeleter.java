package com.velvoto.crucio.feature.pick.user;

/**
 * Forwards a String argument to the pick collection delete step.
 */
public final class PickCollectionDeleter implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        return PickCollectionPageViewModel$deletePickCollection$1.f((java.lang.String) obj);
    }
}
