package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder;
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost;

import kotlin.jvm.functions.Function0;

/**
 * Record listener of the UGC writing send bar: playback stops when a press starts, and a finished
 * recording goes to the writing page, which sends it as an audio dialog of the selected character.
 */
public final class UgcSendbarRecordListener extends AudioBottomBarBase {
    public final UgcWritingSendbarBinder binder;

    public UgcSendbarRecordListener(UgcWritingSendbarBinder binder, Function0<? extends View> viewProvider,
            Function0<AudioRecordPopupHost> hostProvider) {
        super(viewProvider, hostProvider);
        this.binder = binder;
    }

    @Override
    public final void onRecordPrepare() {
        // Any playing audio is stopped so it does not overlap the recording.
        AudioPlayerManager.getInstance().stop();
    }

    @Override
    public final void onRecordFinished(String path, long duration) {
        super.onRecordFinished(path, duration);
        // ReaderPlaybackHost.updateProgress is the writing page's sendAudioRecord(duration, path).
        binder.callback.updateProgress(duration, path);
    }
}
