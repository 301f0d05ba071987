package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2SendbarBinder;
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost;

import kotlin.jvm.functions.Function0;

/**
 * Record listener of the message detail send bar: playback stops when a press starts, and a
 * finished recording is sent as an audio message of the thread.
 */
public final class SendbarRecordListener extends AudioBottomBarBase {
    public final MessageDetail2SendbarBinder binder;

    public SendbarRecordListener(MessageDetail2SendbarBinder binder, Function0<? extends View> viewProvider,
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
        // The send bar's callback is the activity's message sender.
        ((MessageSendbarCallback) binder.getCallback()).sendAudioMessage(duration, path);
    }
}
