package com.velvoto.crucio.feature.ai_quest;

import kotlin.jvm.functions.Function1;

/**
 * The mode picks the handler: 0 for collection subscribe, any other value for story like.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class ZalreViaToggleAction implements Function1 {
    public final byte mode;

    public ZalreViaToggleAction(byte b) {
        this.mode = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a String; anything else throws ClassCastException.
        String it = (String) obj;
        switch (this.mode) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel$toggleCollectionSubscribe$1", "invokeSuspend$lambda$0", it);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel$toggleStoryLike$1", "invokeSuspend$lambda$0", it);
        }
    }
}
