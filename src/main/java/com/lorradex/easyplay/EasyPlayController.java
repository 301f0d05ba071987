/*
 * Playback control surface: play, pause, seek, mute, lifecycle steps and progress updates.
 */
package com.lorradex.easyplay;

public interface EasyPlayController {
    void play();

    void pause();

    void stop();

    void resume();

    void prepare();

    void reset();

    void finish();

    void setAutoPlay(boolean autoPlay);

    void release();

    void setMuted(boolean muted);

    void seekTo(int position);

    /**
     * Two overloads take the first progress value as an int or as a long.
     */
    void setProgress(int progress, long duration);

    void setProgress(long currentPosition, long duration);
}
