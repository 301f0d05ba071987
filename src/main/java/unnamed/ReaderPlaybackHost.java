/*
 * Contract for the reader's audio player host: showing, hiding and dismissing it, controlling
 * playback and speed, and updating its title, cover and progress.
 */
package unnamed;

import android.view.Window;

import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost;

public interface ReaderPlaybackHost {
    void dismiss();

    AudioRecordPopupHost getPlayer();

    int getPosition();

    Window getWindow();

    void hidePlayer();

    boolean isPlaying();

    void setCover(String str);

    void setPlaying(boolean z);

    void setSpeed(int i);

    void setTitle(String str);

    void showPlayer();

    void toggle();

    void updateProgress(long j, String str);
}
