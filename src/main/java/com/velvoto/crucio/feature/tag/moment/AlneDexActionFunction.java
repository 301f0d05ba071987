package com.velvoto.crucio.feature.tag.moment;

import kotlin.jvm.functions.Function1;

// Routes the callback to the moment action selected by kind.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AlneDexActionFunction implements Function1 {
    /**
     * 0 handles the moment remove dialog, any other value handles a moment like.
     */
    public final byte kind;

    public AlneDexActionFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        String it = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment$showMomentRemoveDialog$1$1", "invoke$lambda$1", it);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.tag.moment.AlneDexViewModel$momentLike$1", "handleMessage", it);
        }
    }
}
