/*
 * Maps each SimpleAudioPlayer.State ordinal to a case number, 1 for Loading, 2 for Playing and 0
 * for any other state, filled once when the class initializes.
 */
package com.velvoto.crucio.base.tools.media;

// Ordinal lookup table for switches over SimpleAudioPlayer.State.
public abstract class AudioLoadingPlayingStateMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[SimpleAudioPlayer.State.values().length];
        try {
            iArr[SimpleAudioPlayer.State.Loading.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SimpleAudioPlayer.State.Playing.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
