/*
 * Holds a lookup indexed by TapReadOutcome ordinal in which only CHAPTER_END maps to 1. Every
 * other outcome reads 0, including one missing at run time.
 */
package com.velvoto.crucio.feature.story3.reader;

import com.velvoto.crucio.feature.story3.reader.session.Story3ReadingSession;

public abstract class ReaderTapOutcomeSwitchMap
{
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] outcomes = new int[Story3ReadingSession.TapReadOutcome.values().length];
        try {
            outcomes[Story3ReadingSession.TapReadOutcome.CHAPTER_END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = outcomes;
    }
}
