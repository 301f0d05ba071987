package com.velvoto.crucio.feature.setting.blocklist;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a String callback to the unblock message handler; the argument must be a String or the
 * cast throws.
 */
public final class UnBlockUserFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BlockUsersFragment$unBlock$1.handleMessage((String) obj);
    }
}
