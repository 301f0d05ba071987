package com.velvoto.crucio.feature.message.thread;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a String callback into the error reporter used when deleting a message thread.
 */
public final class MessageThreadDeleteFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the caller passes anything other than a String.
        String it = (String) obj;
        return MessageThreadPage2Fragment$deleteMessageThread$1.reportError(it);
    }
}
