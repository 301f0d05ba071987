package com.velvoto.crucio.feature.video_highlight.ugc.select_chat;

import kotlin.jvm.functions.Function1;

/**
 * Routes a string to a view model handler by type: 0 creates a draft, any other value updates
 * chats.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class VideoHighlightUgcSelectChatRouter implements Function1 {
    public final byte type;
    public final VideoHighlightUgcSelectChatViewModel viewModel;

    public VideoHighlightUgcSelectChatRouter(VideoHighlightUgcSelectChatViewModel videoHighlightUgcSelectChatViewModel, byte b) {
        this.type = b;
        this.viewModel = videoHighlightUgcSelectChatViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.type;
        VideoHighlightUgcSelectChatViewModel videoHighlightUgcSelectChatViewModel = this.viewModel;
        String it = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatViewModel$createDraft$1", "invokeSuspend$lambda$0", videoHighlightUgcSelectChatViewModel, it);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatViewModel$updateChats$1", "invokeSuspend$lambda$0", videoHighlightUgcSelectChatViewModel, it);
        }
    }
}
