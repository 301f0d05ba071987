package com.velvoto.crucio.feature.story.share;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 shares the mp4, kind 1 saves it, and every other kind goes to the red-packet share
 * launcher.
 */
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
                return ShareStoryMp4Activity$doShare$1.f(s);
            case 1:
                return ShareStoryMp4Activity$saveToDCIM$1.f(s);
            default:
                return StoryRedPacketActivity$shareLauncher$1$1.f(s);
        }
    }
}
