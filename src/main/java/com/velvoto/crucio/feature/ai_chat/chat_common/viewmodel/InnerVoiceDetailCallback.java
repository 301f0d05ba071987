package com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel;

import kotlin.jvm.functions.Function1;

/**
 * Passes a String error from the inner-voice detail job to logError.
 */
public final class InnerVoiceDetailCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AiChatActionViewModel$getInnerVoiceDetail$job$1$1.logError((String) obj);
    }
}
