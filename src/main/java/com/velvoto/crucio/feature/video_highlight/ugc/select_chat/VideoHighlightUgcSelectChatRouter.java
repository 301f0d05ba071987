package com.velvoto.crucio.feature.video_highlight.ugc.select_chat;

import kotlin.jvm.functions.Function1;

/**
 * Routes a string to a view model handler by type: 0 creates a draft, any other value updates
 * chats.
 */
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
                return VideoHighlightUgcSelectChatViewModel$createDraft$1.f(videoHighlightUgcSelectChatViewModel, it);
            default:
                return VideoHighlightUgcSelectChatViewModel$updateChats$1.f(videoHighlightUgcSelectChatViewModel, it);
        }
    }
}
