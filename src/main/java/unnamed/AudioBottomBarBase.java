package unnamed;

import android.view.View;

import com.velvoto.crucio.databinding.WidgetAudioRecord2PopupBinding;
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost;

import kotlin.jvm.functions.Function0;

import li.etc.skywidget.cardlayout.CardFrameLayout;

/**
 * Both providers are invoked on every call, so each call can resolve a different host or anchor
 * view.
 */
public class AudioBottomBarBase {

    public final Function0 viewProvider;

    public final Function0 hostProvider;

    public AudioBottomBarBase(Function0<? extends View> viewProvider, Function0<AudioRecordPopupHost> hostProvider) {
        this.viewProvider = viewProvider;
        this.hostProvider = hostProvider;
    }

    public boolean isRecordDisabled() {
        return false;
    }

    /**
     * By default cancel, failure and completion all dismiss the popup, while start does nothing.
     */
    public void onRecordCanceled() {
        ((AudioRecordPopupHost) this.hostProvider.invoke()).dismiss();
    }

    public void onRecordStarted() {
    }

    public void onRecordFailed() {
        ((AudioRecordPopupHost) this.hostProvider.invoke()).dismiss();
    }

    public void onRecordCompleted(long duration, String path) {
        ((AudioRecordPopupHost) this.hostProvider.invoke()).dismiss();
    }

    public final void showRecordPopup() {
        AudioRecordPopupHost host = (AudioRecordPopupHost) this.hostProvider.invoke();
        View view = (View) this.viewProvider.invoke();
        host.show(view);
        // The text and background are reset only when the state changes to 1. Showing the popup
        // again while already in state 1 keeps the current look.
        if (host.state != 1) {
            host.state = 1;
            WidgetAudioRecord2PopupBinding binding = host.binding;
            binding.textView.setText("上滑取消发送");
            WidgetAudioRecord2PopupBinding binding2 = host.binding;
            CardFrameLayout cardFrameLayout = binding2.contentLayout;
            CardFrameLayout.setCardBackground(cardFrameLayout, host.cardBackground, null, null, 6);
        }
    }
}
