/*
 * Connects a record button to a recording popup. Both the button view and the popup host come from
 * providers that are invoked on every callback, so each call sees whatever they return at that
 * moment. Recording start shows the popup anchored at the view in its recording state, and leaving
 * the button switches it to the cancel state. A too-short, failed or finished recording dismisses
 * it, while prepare and level updates are ignored.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost;

import kotlin.jvm.functions.Function0;

import li.etc.media.widget.audiorecord.AudioRecordListener;


public class AudioBottomBarBase implements AudioRecordListener {

    public final Function0 viewProvider;

    public final Function0 hostProvider;

    public AudioBottomBarBase(Function0<? extends View> viewProvider, Function0<AudioRecordPopupHost> hostProvider) {
        this.viewProvider = viewProvider;
        this.hostProvider = hostProvider;
    }

    @Override
    public boolean isRecordBlocked() {
        // Never blocks recording; subclasses can change this, since neither the class nor the
        // method is final.
        return false;
    }

    /** The microphone permission is asked from the activity of the record button. */
    @Override
    public void onPermissionRequired() {
        View view = (View) this.viewProvider.invoke();
        // When no activity is found for the view's context, the permission request is skipped
        // without notice. Otherwise the result reaches that activity under request code 66.
        Activity activity = UiHelper.INSTANCE.findActivity(view.getContext());
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 66);
        }
    }

    @Override
    public void onRecordPrepare() {
    }

    /**
     * Recording runs (again): the popup shows in its recording look. By default cancel, failure and
     * completion all dismiss the popup.
     */
    @Override
    public void onRecordStarted() {
        showRecordPopup();
    }

    /** The finger left the button: the popup repeats the button's cancel text on the cancel colour. */
    @Override
    public void onRecordCancelable() {
        View view = (View) this.viewProvider.invoke();
        // Views that are not TextViews pass an empty text.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
        ((AudioRecordPopupHost) this.hostProvider.invoke()).updateState(AudioRecordPopupHost.STATE_CANCELABLE, text);
    }

    @Override
    public void onRecordLevel(int level) {
    }

    @Override
    public void onRecordTooShort() {
        ((AudioRecordPopupHost) this.hostProvider.invoke()).dismiss();
    }

    @Override
    public void onRecordFailed() {
        ((AudioRecordPopupHost) this.hostProvider.invoke()).dismiss();
    }

    @Override
    public void onRecordFinished(String path, long duration) {
        ((AudioRecordPopupHost) this.hostProvider.invoke()).dismiss();
    }

    public final void showRecordPopup() {
        AudioRecordPopupHost host = (AudioRecordPopupHost) this.hostProvider.invoke();
        View view = (View) this.viewProvider.invoke();
        host.show(view);
        host.updateState(AudioRecordPopupHost.STATE_RECORDING, "上滑取消发送");
    }
}
