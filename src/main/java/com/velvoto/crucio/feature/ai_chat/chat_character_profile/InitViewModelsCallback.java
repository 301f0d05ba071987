package com.velvoto.crucio.feature.ai_chat.chat_character_profile;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String error to the profile fragment's error handler.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class InitViewModelsCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment$initViewModels$10", "showError", (String) obj);
    }
}
