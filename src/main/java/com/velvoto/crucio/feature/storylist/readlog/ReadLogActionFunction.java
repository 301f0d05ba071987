package com.velvoto.crucio.feature.storylist.readlog;

import kotlin.jvm.functions.Function1;

// Routes the callback to the read log action selected by kind.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ReadLogActionFunction implements Function1 {
    /**
     * 0 clears all read logs, 1 deletes one log, and any other value deletes several logs.
     */
    public final byte kind;

    public ReadLogActionFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        // The cast fails for non-String arguments; null is passed on unchanged.
        String it = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment$clearReadLogs$1", "invoke$lambda$2", it);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment$deleteReadLog$1", "invoke$lambda$2", it);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment$deleteReadLogs$1", "invoke$lambda$2", it);
        }
    }
}
