package com.velvoto.crucio.feature.story.story.block;

import kotlin.jvm.functions.Function2;

/**
 * Kind 0 unlocks a batch and every other kind a single block; a null Integer argument throws on
 * unboxing.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class StoryBlockUnlocker implements Function2 {
    public final byte kind;
    public final StoryBlockFragment fragment;

    public StoryBlockUnlocker(StoryBlockFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        byte kind = this.kind;
        String s = (String) p0;
        int i = (Integer) p1;
        StoryBlockFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.block.StoryBlockFragment$unlockBatch$1", "invokeSuspend$lambda$0", fragment, s, i);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.block.StoryBlockFragment$unlockXygSingle$1", "invokeSuspend$lambda$0", fragment, s, i);
        }
    }
}
