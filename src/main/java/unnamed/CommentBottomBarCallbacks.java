/*
 * Connects the audio-recording bottom bar of a dialogue comment tab to its fragment. Before
 * recording starts, isRecordBlocked runs a chain of gates; each gate that fails shows a prompt or
 * opens a screen and stops the recording. The other callbacks stop shared audio playback, toggle
 * the fragment's comment tip, and pass a finished recording to the tab's callback. Every callback
 * reaches the fragment through the binder's callback, which must be a
 * Story3DialogueCommentTabFragment.BottomBarCallback or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;
import com.velvoto.crucio.feature.login.BindMobileActivity;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog;
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentBottomBarBinder;

import kotlin.jvm.functions.Function0;

public final class CommentBottomBarCallbacks extends AudioBottomBarBase {
    public final Story3DialogueCommentBottomBarBinder binder;

    public CommentBottomBarCallbacks(Story3DialogueCommentBottomBarBinder binder, Function0<? extends View> viewSupplier,
            Function0<com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost> hostSupplier) {
        super(viewSupplier, hostSupplier);
        this.binder = binder;
    }

    @Override
    public final boolean isRecordBlocked() {
        Story3DialogueCommentTabFragment fragment = ((Story3DialogueCommentTabFragment.BottomBarCallback) binder.getCallback()).getFragment();
        AuthStore.Companion authCompanion = AuthStore.Companion;
        if (!authCompanion.getInstance().isLoggedIn()) {
            LandingActivity.landingLauncher.start(fragment.requireContext());
            return true;
        }
        ProfileInfoBean value = authCompanion.getInstance().getProfileInfoFlow().getValue();
        String mobile;
        // A profile that has not loaded yet skips the mobile check instead of blocking.
        if (value == null) {
        } else {
            UserAccountBean account = value.getAccount();
            if (account != null && (mobile = account.getMobile()) != null && mobile.length() != 0) {
            } else {
                ToastUtils.showToastFromResource(R.string.dialog_comment_publish_audio_prompt);
                BindMobileActivity.Companion bindCompanion = BindMobileActivity.Companion;
                Context context = fragment.requireContext();
                context.getClass();
                bindCompanion.getClass();
                context.startActivity(BindMobileActivity.Companion.createIntent(context));
                return true;
            }
        }
        Story3DialogueCommentTabFragment.Companion dialogueCompanion = Story3DialogueCommentTabFragment.Companion;
        // The dialog comes from the tab view model's current comment state, so the audio rules
        // follow whichever dialog is showing now.
        DialogBean dialog = fragment.getTabViewModel().getCommentState().getValue().getDialog();
        if (!dialog.getAllowAudioComment()) {
            ToastUtils.showToastFromResource(R.string.dialog_comment_audio_publish_message);
            return true;
        }
        if (dialog.getAudioCommentSVipRequired()) {
            UserBean user = authCompanion.getInstance().getAccount();
            // A missing account counts as not SVIP.
            if (user == null || !user.getSvip()) {
                int defaultValue = DialogShowKt.defaultValue;
                // Shown on the parent fragment manager through showIfAbsent, with
                // VipAlertDialog.class passed alongside the instance.
                DialogShowKt.showIfAbsent(VipAlertDialog.Companion.newInstanceWithText(fragment.getString(R.string.dialog_comment_publish_svip_message)), VipAlertDialog.class, fragment.getParentFragmentManager());
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onRecordTooShort() {
        // Recording can end too short, failed or finished, so the too-short and failed paths both
        // clear the flag.
        super.onRecordTooShort();
        Story3DialogueCommentTabFragment fragment = ((Story3DialogueCommentTabFragment.BottomBarCallback) binder.getCallback()).getFragment();
        Story3DialogueCommentTabFragment.Companion dialogueCompanion = Story3DialogueCommentTabFragment.Companion;
        fragment.showCommentTip(false);
    }

    @Override
    public final void onRecordPrepare() {
        Story3DialogueCommentTabFragment.BottomBarCallback tabHandler = (Story3DialogueCommentTabFragment.BottomBarCallback) this.binder.getCallback();
        tabHandler.getClass();
        SimpleAudioPlayer.INSTANCE.getClass();
        // Stops anything the shared player is playing, so it does not run while the microphone
        // records.
        SimpleAudioPlayer.INSTANCE.stop();
        Story3DialogueCommentTabFragment fragment = tabHandler.getFragment();
        Story3DialogueCommentTabFragment.Companion dialogueCompanion = Story3DialogueCommentTabFragment.Companion;
        // The tip stays visible during recording; the too-short and failed callbacks hide it
        // again.
        fragment.showCommentTip(true);
    }

    @Override
    public final void onRecordFailed() {
        super.onRecordFailed();
        Story3DialogueCommentTabFragment fragment = ((Story3DialogueCommentTabFragment.BottomBarCallback) binder.getCallback()).getFragment();
        Story3DialogueCommentTabFragment.Companion dialogueCompanion = Story3DialogueCommentTabFragment.Companion;
        fragment.showCommentTip(false);
    }

    @Override
    public final void onRecordFinished(String audioKey, long audioDuring) {
        // Throws at once on a null key, before the base class or the tab sees it.
        audioKey.getClass();
        // The base class handles the result first. The tab callback then receives the duration
        // before the key, the reverse of this method's parameter order.
        super.onRecordFinished(audioKey, audioDuring);
        ((Story3DialogueCommentTabFragment.BottomBarCallback) this.binder.getCallback()).onAudioRecordFinished(audioDuring, audioKey);
    }
}
