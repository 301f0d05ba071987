/*
 * Wraps an Android MediaPlayer and SoundPool so callers can pause, resume and free them,
 * swallowing any exception those calls throw. The released flag stops start from resuming playback
 * once release has run.
 */
package com.lorradex.audio;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lorradex.meta.Metadata2;

@Metadata2(version = {0, 1, 1782, 17})
public class SoundPlayer {
    public MediaPlayer mediaPlayer;
    public SoundPool soundPool;
    public boolean released = false;

    public void createSoundPool() {
        // Caps the pool at four sounds playing at the same time.
        this.soundPool = new SoundPool.Builder().setMaxStreams(4).build();
    }

    public void pause() {
        try {
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying())
                this.mediaPlayer.pause();
        } catch (Throwable throwable) {}
    }

    public void start() {
        try {
            if (this.mediaPlayer != null && !this.released) this.mediaPlayer.start();
        } catch (Throwable throwable) {}
    }

    public void release() {
        // Set before either release call, so start stays blocked even if a release throws.
        this.released = true;
        try {
            if (this.soundPool != null) {
                this.soundPool.release();
                // Nulling the field makes a second release call skip the pool.
                this.soundPool = null;
            }
        } catch (Throwable throwable) {}
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Throwable throwable) {}
    }
}
