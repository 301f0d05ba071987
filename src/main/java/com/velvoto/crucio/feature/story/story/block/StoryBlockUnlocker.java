package com.velvoto.crucio.feature.story.story.block;

import kotlin.jvm.functions.Function2;

/**
 * Kind 0 unlocks a batch and every other kind a single block; a null Integer argument throws on
 * unboxing.
 */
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
                return StoryBlockFragment$unlockBatch$1.f(fragment, s, i);
            default:
                return StoryBlockFragment$unlockXygSingle$1.f(fragment, s, i);
        }
    }
}
