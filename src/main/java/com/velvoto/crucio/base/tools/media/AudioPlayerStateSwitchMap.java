/*
 * Maps each SimpleAudioPlayer.State ordinal to case numbers 1 through 5 for IDLE, Completed,
 * Error, Loading and Playing, built once in the static initializer; any other state reads 0.
 */
package com.velvoto.crucio.base.tools.media;

// Ordinal lookup table for switches over SimpleAudioPlayer.State.
public abstract class AudioPlayerStateSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values() so every ordinal indexes in range; if a constant is absent at run
        // time its NoSuchFieldError is swallowed and that slot stays 0.
        int[] iArr = new int[SimpleAudioPlayer.State.values().length];
        try {
            iArr[SimpleAudioPlayer.State.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SimpleAudioPlayer.State.Completed.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SimpleAudioPlayer.State.Error.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[SimpleAudioPlayer.State.Loading.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[SimpleAudioPlayer.State.Playing.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
