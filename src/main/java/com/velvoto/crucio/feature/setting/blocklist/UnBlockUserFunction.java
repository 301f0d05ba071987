package com.velvoto.crucio.feature.setting.blocklist;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a String callback to the unblock message handler; the argument must be a String or the
 * cast throws.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class UnBlockUserFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.setting.blocklist.BlockUsersFragment$unBlock$1", "handleMessage", (String) obj);
    }
}
