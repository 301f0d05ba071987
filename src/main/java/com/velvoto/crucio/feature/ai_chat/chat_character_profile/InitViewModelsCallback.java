package com.velvoto.crucio.feature.ai_chat.chat_character_profile;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String error to the profile fragment's error handler.
 */
public final class InitViewModelsCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AiChatCharacterProfileFragment$initViewModels$10.showError((String) obj);
    }
}
