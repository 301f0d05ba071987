package com.velvoto.crucio.feature.ai_chat.chat_thread;

import kotlin.jvm.functions.Function1;

/**
 * One class serves three String-keyed actions, chosen by variant.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ChatActionDispatcher implements Function1 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;

    public ChatActionDispatcher(byte variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String uuid = (String) obj;
        switch (this.variant) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageViewModel$chatDelete$1", "f", uuid);
            // Variant 1 deletes through the thread page model; every value other than 0 and 1
            // toggles the pin instead of deleting.
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageViewModel$chatDelete$1", "f", uuid);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageViewModel$togglePin$1", "f", uuid);
        }
    }
}
