package com.velvoto.crucio.feature.ai_chat.chat_thread;

import kotlin.jvm.functions.Function1;

/**
 * Binds an int so initViewModels can be called later with just the String argument.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class InitViewModelsStringAction implements Function1 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;
    public final int value;

    public InitViewModelsStringAction(int i, byte variant) {
        this.variant = variant;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        switch (this.variant) {
            // Variant 0 goes to the staggered page; any other value goes to the thread page.
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageFragment$initViewModels$3", "f", this.value, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment$initViewModels$4", "f", this.value, str);
        }
    }
}
