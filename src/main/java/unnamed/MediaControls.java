/*
 * Declares playback and session controls for a media component to implement.
 */
package unnamed;

import com.google.common.cache.CacheStats;

public interface MediaControls {
    void setRepeatMode(int mode);

    void play();

    void seekTo(long position);

    void setVolume(int volume);

    void setPosition(long position);

    CacheStats getSession();
}
