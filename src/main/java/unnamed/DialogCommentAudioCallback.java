/*
 * Handles the audio recording bar for a story dialog's comment tab, reaching the tab fragment each
 * time through the binder's callback. Before recording it checks login, a bound mobile number and
 * the dialog's audio and SVIP rules, and it opens login, mobile binding or a VIP dialog when one
 * fails. Starting a recording stops both audio players and shows the popup. A finished recording
 * is handed to the fragment as a new audio comment, while a too-short or failed one hides the
 * popup again.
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
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment;
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentBottomBarBinder;
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost;

import kotlin.jvm.functions.Function0;

/**
 * Audio bottom bar for dialog comments; gates publishing and shows the fragment's recording popup
 * (the dialog's text, setPopupVisible) while recording.
 */
public final class DialogCommentAudioCallback extends AudioBottomBarBase {
    public final StoryDialogCommentBottomBarBinder binder;

    public DialogCommentAudioCallback(StoryDialogCommentBottomBarBinder storyDialogCommentBottomBarBinder, Function0<? extends View> function0, Function0<AudioRecordPopupHost> function02) {
        super(function0, function02);
        this.binder = storyDialogCommentBottomBarBinder;
    }

    @Override
    public final boolean isRecordBlocked() {
        StoryDialogCommentBottomBarBinder storyDialogCommentBottomBarBinder = this.binder;
        StoryDialogCommentTabFragment fragment = (StoryDialogCommentTabFragment) storyDialogCommentBottomBarBinder.getCallback();
        AuthStore.Companion companion = AuthStore.Companion;
        // A logged-out user is sent to the landing screen and nothing else is checked.
        if (!companion.getInstance().isLoggedIn()) {
            LandingActivity.Companion.start(fragment.requireContext());
            return true;
        }
        ProfileInfoBean value = companion.getInstance().getProfileInfoFlow().getValue();
        // A null profile skips the mobile check entirely, so the dialog checks still run.
        if (value != null) {
            UserAccountBean userAccountBean = value.getAccount();
            String mobile = userAccountBean != null ? userAccountBean.getMobile() : null;
            // A missing and an empty mobile both count as unbound; the toast is shown before the
            // bind screen opens.
            if (mobile == null || mobile.length() == 0) {
                ToastUtils.showToastFromResource(R.string.dialog_comment_publish_audio_prompt);
                BindMobileActivity.Companion companion3 = BindMobileActivity.Companion;
                Context requireContext2 = fragment.requireContext();
                requireContext2.getClass();
                companion3.getClass();
                requireContext2.startActivity(BindMobileActivity.Companion.createIntent(requireContext2));
                return true;
            }
        }
        StoryDialogCommentTabFragment.Companion companion4 = StoryDialogCommentTabFragment.Companion;
        DialogBean dialogBean = fragment.getTabViewModel().getDialog().getDialog();
        // With no dialog loaded, none of the dialog rules apply and the method returns false.
        if (dialogBean != null) {
            if (!dialogBean.getAllowAudioComment()) {
                ToastUtils.showToastFromResource(R.string.dialog_comment_audio_publish_message);
                return true;
            }
            // The SVIP rule is checked only when audio comments are allowed; a null account is
            // treated the same as a non-SVIP one.
            if (dialogBean.getAudioCommentSVipRequired()) {
                UserBean account = companion.getInstance().getAccount();
                if (account == null || !account.getSvip()) {
                    int mode = DialogShowKt.defaultValue;
                    DialogShowKt.showIfAbsent(VipAlertDialog.Companion.newInstanceWithText(fragment.getString(R.string.dialog_comment_publish_svip_message)), VipAlertDialog.class, fragment.getParentFragmentManager());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onRecordFinished(String audioTs, long j) {
        // The audio path must be non-null: getClass throws NullPointerException before the base
        // class sees it.
        audioTs.getClass();
        super.onRecordFinished(audioTs, j);
        StoryDialogCommentTabFragment tabFragment = (StoryDialogCommentTabFragment) this.binder.getCallback();
        // The comment is added through a new inner TabCallback of the tab fragment, with the long
        // value first and the path second.
        tabFragment.new TabCallback().addAudioComment(j, audioTs);
    }

    @Override
    public final void onRecordTooShort() {
        super.onRecordTooShort();
        StoryDialogCommentTabFragment fragment = (StoryDialogCommentTabFragment) this.binder.getCallback();
        StoryDialogCommentTabFragment.Companion companion = StoryDialogCommentTabFragment.Companion;
        fragment.setPopupVisible(false);
    }

    @Override
    public final void onRecordPrepare() {
        StoryDialogCommentBottomBarBinder storyDialogCommentBottomBarBinder = this.binder;
        // Unlike the other callbacks this one does not call the base method. It only stops both
        // players and then shows the popup.
        AudioPlayerManager.Companion.getInstance().stop();
        SimpleAudioPlayer.INSTANCE.getClass();
        SimpleAudioPlayer.INSTANCE.stop();
        StoryDialogCommentTabFragment fragment = (StoryDialogCommentTabFragment) storyDialogCommentBottomBarBinder.getCallback();
        StoryDialogCommentTabFragment.Companion companion = StoryDialogCommentTabFragment.Companion;
        fragment.setPopupVisible(true);
    }

    @Override
    public final void onRecordFailed() {
        super.onRecordFailed();
        StoryDialogCommentTabFragment fragment = (StoryDialogCommentTabFragment) this.binder.getCallback();
        StoryDialogCommentTabFragment.Companion companion = StoryDialogCommentTabFragment.Companion;
        fragment.setPopupVisible(false);
    }
}
