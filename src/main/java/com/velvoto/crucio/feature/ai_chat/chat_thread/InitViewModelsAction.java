package com.velvoto.crucio.feature.ai_chat.chat_thread;

import com.velvoto.crucio.feature.base.BaseFragment;

import kotlin.jvm.functions.Function0;

/**
 * Wraps one fragment so the initViewModels step can be passed wherever a no-argument Function0 is
 * expected.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class InitViewModelsAction implements Function0 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;
    public final BaseFragment fragment;

    public InitViewModelsAction(BaseFragment baseFragment, byte variant) {
        this.variant = variant;
        this.fragment = baseFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BaseFragment baseFragment = this.fragment;
        switch (this.variant) {
            // Variant 0 needs an AiChatStaggeredPageFragment; every other value casts the fragment
            // to AiChatThreadPageFragment, so a mismatched pair throws ClassCastException.
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageFragment$initViewModels$1", "f", (AiChatStaggeredPageFragment) baseFragment);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment$initViewModels$2", "f", (AiChatThreadPageFragment) baseFragment);
        }
    }
}
