package com.velvoto.crucio.feature.ugc.cowriter;

import kotlin.jvm.functions.Function1;

// Routes the callback to the co-writer action selected by kind.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class CoWriterActionFunction implements Function1 {
    /**
     * 0 invites a writer, 1 exits co-writing through the manager dialog, and any other value
     * removes a writer.
     */
    public final byte kind;

    public CoWriterActionFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        String it = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.cowriter.CoInviteePageViewModel$inviteWriter$1", "invoke$lambda$1", it);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog$InternalAdapterClickListener$exitClickListener$1$1", "logUuid", it);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog$removeWriter$1", "logRemovedUuid", it);
        }
    }
}
