package com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel;

import kotlin.jvm.functions.Function1;

/**
 * Passes a String error from the inner-voice detail job to logError.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class InnerVoiceDetailCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel$getInnerVoiceDetail$job$1$1", "logError", (String) obj);
    }
}
