package com.velvoto.crucio.feature.storylist.like;

import kotlin.jvm.functions.Function1;

// Routes the callback to the profile or the regular like page, depending on kind.
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class LikePageInvoker implements Function1 {
    /**
     * Selects the target in invoke: 0 goes to the profile like page, every other value goes to the
     * regular like page.
     */
    public final byte kind;
    public final int page;

    public LikePageInvoker(int i, byte b) {
        this.kind = b;
        this.page = i;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        int i = this.page;
        // The cast throws ClassCastException if the caller passes anything but a String; null
        // passes through.
        String message = (String) obj;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.storylist.like.ProfileStoryLikePageFragment$initViewModels$4", "invoke$lambda$7", i, message);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.storylist.like.StoryLikePageFragment$initViewModels$4", "handleMessage", i, message);
        }
    }
}
