package com.velvoto.crucio.feature.pick.user;

/**
 * Forwards a String argument to the pick collection delete step.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class PickCollectionDeleter implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pick.user.PickCollectionPageViewModel$deletePickCollection$1", "invokeSuspend$lambda$0", (java.lang.String) obj);
    }
}
