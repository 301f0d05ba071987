package com.velvoto.crucio.feature.story.share;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 shares the mp4, kind 1 saves it, and every other kind goes to the red-packet share
 * launcher.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class ShareActionHandler implements Function1 {
    public final byte kind;

    public ShareActionHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        byte kind = this.kind;
        String s = (String) p0;
        switch (kind) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.share.ShareStoryMp4Activity$doShare$1", "invokeSuspend$lambda$0", s);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.share.ShareStoryMp4Activity$saveToDCIM$1", "invokeSuspend$lambda$0", s);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.share.StoryRedPacketActivity$shareLauncher$1$1", "invokeSuspend$lambda$0", s);
        }
    }
}
