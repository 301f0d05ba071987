/*
 * Builds three ordinal-indexed lookup tables for read mode, reading scene and tap outcome. Each
 * table is sized to the enum's current value count. A mapped constant yields its 1-based case
 * number and an unmapped one yields 0.
 */
package com.velvoto.crucio.feature.story3.reader.session;

import com.velvoto.crucio.feature.story3.domain.Story3ReadMode;
import com.velvoto.crucio.feature.story3.domain.Story3ReadingScene;

public abstract class ReadingSessionSwitchMap
{
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] modes = new int[Story3ReadMode.values().length];
        try {
            // CLICK gives 1 and SCROLL gives 2; any other read mode reads 0.
            modes[Story3ReadMode.CLICK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[Story3ReadMode.SCROLL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = modes;
        // Only GREEN_MODE is mapped, so every other scene reads 0.
        int[] scenes = new int[Story3ReadingScene.values().length];
        try {
            scenes[Story3ReadingScene.GREEN_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = scenes;
        // The five listed outcomes get the numbers 1 to 5 in this order, whatever their ordinals;
        // for example, WAIT_MORE always reads 2. The try blocks let a constant that is absent at
        // run time be skipped without failing class initialisation.
        int[] outcomes = new int[Story3ReadingSession.TapReadOutcome.values().length];
        try {
            outcomes[Story3ReadingSession.TapReadOutcome.SHOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            outcomes[Story3ReadingSession.TapReadOutcome.WAIT_MORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            outcomes[Story3ReadingSession.TapReadOutcome.TRIAL_BLOCKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            outcomes[Story3ReadingSession.TapReadOutcome.CHAPTER_END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            outcomes[Story3ReadingSession.TapReadOutcome.IDLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = outcomes;
    }
}
