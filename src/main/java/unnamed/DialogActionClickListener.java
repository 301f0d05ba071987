/*
 * Runs the button action of one of many dialogs, chosen by the variant byte given at construction,
 * with the two captured objects as its inputs. Most variants follow a few shapes: drop an
 * OnBackPressedCallback and close the screen, write a flag or message to the key-value store and
 * then finish or replay voice, ask a view model to delete an item, open a rewind dialog, route a
 * deep link or start login, change the server domain, or forward a chosen menu item's event.
 * Nothing is kept between clicks, and each click reads the fields once.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.base.instances.DeepLinkRouter;
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment;
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel;
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay;
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog;
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment;
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment;
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;
import com.velvoto.crucio.feature.profile.moment.ProfileMoment2Fragment;
import com.velvoto.crucio.feature.report.common.Report2Fragment;
import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment;
import com.velvoto.crucio.feature.setting.ChangeDomainFragment;
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity;
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StandaloneActivity;
import com.velvoto.crucio.feature.story.dialog.ApiActionRequiredDialog;
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment;
import com.velvoto.crucio.feature.storylist.like.ProfileStoryLikePageFragment;
import com.velvoto.crucio.feature.storylist.like.StoryLikePageFragment;
import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchPromptCreateFragment;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel;
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * There is one instance per dialog button. first and second are plain Objects whose real types
 * depend on variant, and they are cast only when clicked, so a pair built with the wrong types
 * throws ClassCastException at click time, not at construction.
 */
public final class DialogActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 28 have their own branch, and any other value
     * takes the last one, which re-dispatches back from the video highlight publish screen.
     */
    public final byte variant;
    public final Object first;
    public final Object second;

    public DialogActionClickListener(Object obj, Object obj2, byte b) {
        this.variant = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                OnBackPressedCallback onBackPressedCallback = (OnBackPressedCallback) this.first;
                BaseActivity baseActivity = (AccountFaceVerify2IDCardActivity) this.second;
                // The callback is removed before finishing, which detaches it from the dispatcher,
                // so a back press that arrives while the activity closes falls through instead of
                // reaching this callback again.
                onBackPressedCallback.remove();
                baseActivity.finish();
                return;
            case 1:
                OnBackPressedCallback onBackPressedCallback2 = (OnBackPressedCallback) this.first;
                BaseActivity baseActivity2 = (AccountFaceVerify2StandaloneActivity) this.second;
                onBackPressedCallback2.remove();
                baseActivity2.finish();
                return;
            case 2:
                OnBackPressedCallback onBackPressedCallback3 = (OnBackPressedCallback) this.first;
                AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment = (AiCharacterSketchCreationFragment) this.second;
                onBackPressedCallback3.remove();
                // Here the screen stays open and only the view model's display switches back to
                // the character editor. Because the callback is removed, later back presses no
                // longer reach it.
                aiCharacterSketchCreationFragment.getUgcViewModel().setDisplay(AiCharacterUgcDisplay.CharacterEditor);
                return;
            case 3:
                String str = (String) this.first;
                AiChatGroupDetailActivity aiChatGroupDetailActivity = (AiChatGroupDetailActivity) this.second;
                AiChatGroupDetailActivity.Companion companion2 = AiChatGroupDetailActivity.Companion;
                // Stores true under the key supplied by the creator of this listener before
                // finishing, so the flag is already written when the activity goes away.
                MmkvStore.getMmkv().putBoolean(str, true);
                aiChatGroupDetailActivity.finish();
                return;
            case 4:
                AiChatEvent aiChatEvent = (AiChatEvent) this.first;
                AiChatGroupDetailActivity aiChatGroupDetailActivity2 = (AiChatGroupDetailActivity) this.second;
                AiChatGroupDetailActivity.Companion companion3 = AiChatGroupDetailActivity.Companion;
                // The price message is stored as acknowledged, then the message's voice is played
                // again; the event must be a TTSWaring or the cast fails.
                MmkvStore.getMmkv().putString("ai_chat_tts_price_message", ((AiChatEvent.TTSWaring) aiChatEvent).getMessage());
                aiChatGroupDetailActivity2.getViewModel().playVoice(((AiChatEvent.TTSWaring) aiChatEvent).getModel());
                return;
            case 5:
                AiChatGroupDetailActivity aiChatGroupDetailActivity3 = (AiChatGroupDetailActivity) this.first;
                AiChatItemModel.Chat chat = (AiChatItemModel.Chat) this.second;
                AiChatGroupDetailActivity.Companion companion4 = AiChatGroupDetailActivity.Companion;
                AiChatDialogActionDialog.Companion companion5 = AiChatDialogActionDialog.Companion;
                // The rewind request pairs the group's story uuid with the dialog uuid of the
                // chosen chat item.
                String bundleUuid = aiChatGroupDetailActivity3.getViewModel().getStateHolder().getBundleUuid();
                String dialogUuid = chat.getDialog().getUuid();
                companion5.getClass();
                DialogShowKt.showIfAbsent(AiChatDialogActionDialog.Companion.newInstance(new AiChatActionModel.RewindDialogs(bundleUuid, dialogUuid)), AiChatDialogActionDialog.class, aiChatGroupDetailActivity3.getSupportFragmentManager());
                return;
            case 6:
                String str4 = (String) this.first;
                BaseActivity baseActivity3 = (AiChatSingleDetailActivity) this.second;
                AiChatSingleDetailActivity.Companion companion6 = AiChatSingleDetailActivity.Companion;
                // Same as variant 3, for the single chat screen.
                MmkvStore.getMmkv().putBoolean(str4, true);
                baseActivity3.finish();
                return;
            case 7:
                AiChatEvent aiChatEvent2 = (AiChatEvent) this.first;
                AiChatSingleDetailActivity aiChatSingleDetailActivity = (AiChatSingleDetailActivity) this.second;
                AiChatSingleDetailActivity.Companion companion7 = AiChatSingleDetailActivity.Companion;
                MmkvStore.getMmkv().putString("ai_chat_tts_price_message", ((AiChatEvent.TTSWaring) aiChatEvent2).getMessage());
                // Same as variant 4, but the voice plays through getViewModel2 of the single chat
                // screen, and the TTSWaring cast applies here too.
                aiChatSingleDetailActivity.getViewModel2().playVoice(((AiChatEvent.TTSWaring) aiChatEvent2).getModel());
                return;
            case 8:
                AiChatSingleDetailActivity aiChatSingleDetailActivity2 = (AiChatSingleDetailActivity) this.first;
                AiChatItemModel.Chat chat2 = (AiChatItemModel.Chat) this.second;
                AiChatSingleDetailActivity.Companion companion8 = AiChatSingleDetailActivity.Companion;
                // The group case reads the bundle uuid from the state holder, but the single chat
                // supplies its chat uuid here, and that value can be null.
                String sessionUuid2 = aiChatSingleDetailActivity2.getViewModel2().getChatUuid();
                // With no story loaded yet, the rewind request is skipped and the click does nothing.
                if (sessionUuid2 != null) {
                    AiChatDialogActionDialog.Companion companion9 = AiChatDialogActionDialog.Companion;
                    String chatDialogUuid = chat2.getDialog().getUuid();
                    companion9.getClass();
                    DialogShowKt.showIfAbsent(AiChatDialogActionDialog.Companion.newInstance(new AiChatActionModel.RewindDialogs(sessionUuid2, chatDialogUuid)), AiChatDialogActionDialog.class, aiChatSingleDetailActivity2.getSupportFragmentManager());
                    return;
                }
                return;
            case 9:
                AiGalleryFragment aiGalleryFragment = (AiGalleryFragment) this.first;
                AiImageComposite aiImageComposite = (AiImageComposite) this.second;
                AiGalleryFragment.Companion companion10 = AiGalleryFragment.Companion;
                // The image captured when the dialog was built is deleted right away on confirm,
                // with no further check here.
                aiGalleryFragment.deleteAiImage(aiImageComposite);
                return;
            case 10:
                OnBackPressedCallback onBackPressedCallback4 = (OnBackPressedCallback) this.first;
                AiImageCreatorFragment aiImageCreatorFragment = (AiImageCreatorFragment) this.second;
                onBackPressedCallback4.remove();
                // Same close pattern as variant 0, except the fragment finishes its host activity.
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the button is pressed.
                aiImageCreatorFragment.requireActivity().finish();
                return;
            case 11:
                OnBackPressedCallback onBackPressedCallback5 = (OnBackPressedCallback) this.first;
                AiSkinSketchEditorFragment aiSkinSketchEditorFragment = (AiSkinSketchEditorFragment) this.second;
                onBackPressedCallback5.remove();
                aiSkinSketchEditorFragment.requireActivity().finish();
                return;
            case 12:
                ActionBean actionBean = (ActionBean) this.first;
                ApiActionRequiredDialog apiActionRequiredDialog = (ApiActionRequiredDialog) this.second;
                ApiActionRequiredDialog.Companion companion11 = ApiActionRequiredDialog.Companion;
                // Two paths. If the action needs no login, or the account is already logged in,
                // the action url is routed as a deep link at once. Otherwise the login screen is
                // started instead.
                if (!actionBean.getLoginRequired() || AuthStore.Companion.getAccount().isLoggedIn()) {
                    FragmentActivity requireActivity = apiActionRequiredDialog.requireActivity();
                    String actionUrl = actionBean.getUrl();
                    if (actionUrl == null) {
                        // A null url becomes an empty string because Uri.parse throws on null. The
                        // empty Uri is then routed as it is.
                        actionUrl = "";
                    }
                    Uri uri = Uri.parse(actionUrl);
                    uri.getClass();
                    DeepLinkRouter.route(requireActivity, uri);
                    return;
                }
                // On the login path the landing screen starts through the dialog's result
                // launcher, so the result comes back to whatever callback that launcher was
                // registered with. The raw url, which can be null here, is passed under
                // "redirect_url".
                ActivityResultLauncher activityResultLauncher = apiActionRequiredDialog.launcher;
                LandingActivity.Companion companion12 = LandingActivity.Companion;
                Context requireContext = apiActionRequiredDialog.requireContext();
                requireContext.getClass();
                String url = actionBean.getUrl();
                // The trailing null is the bundle object, which this action leaves unset.
                activityResultLauncher.launch(companion12.buildIntent(requireContext, "redirect_url", url, null));
                return;
            case 13:
                OnBackPressedCallback onBackPressedCallback6 = (OnBackPressedCallback) this.first;
                AugcSketchPromptCreateFragment augcSketchPromptCreateFragment = (AugcSketchPromptCreateFragment) this.second;
                onBackPressedCallback6.remove();
                augcSketchPromptCreateFragment.requireActivity().finish();
                return;
            case 14:
                EditText editText = (EditText) this.first;
                ChangeDomainFragment changeDomainFragment = (ChangeDomainFragment) this.second;
                ChangeDomainFragment.Companion companion13 = ChangeDomainFragment.Companion;
                // A null Editable counts as empty, and otherwise surrounding whitespace is
                // trimmed. For example, "  x " reaches changeDomain as "x", while an input of
                // three spaces trims to "" and is stopped by the toast branch, leaving the domain
                // unchanged.
                Editable editable = editText.getText();
                String trim = "";
                if (editable != null) {
                    trim = StringsKt.trim(editable).toString();
                }
                if (trim.length() == 0) {
                    ToastUtils.showToast("不能为空");
                    return;
                } else {
                    changeDomainFragment.changeDomain(trim, null);
                    return;
                }
            case 15:
                OnBackPressedCallback onBackPressedCallback7 = (OnBackPressedCallback) this.first;
                ContributeSubmitFragment contributeSubmitFragment = (ContributeSubmitFragment) this.second;
                ContributeSubmitFragment.Companion companion14 = ContributeSubmitFragment.Companion;
                onBackPressedCallback7.remove();
                // Same close pattern as variant 10.
                contributeSubmitFragment.requireActivity().finish();
                return;
            case 16:
                DiscussDetail2Fragment discussDetail2Fragment = (DiscussDetail2Fragment) this.first;
                DiscussDetail2Fragment.Companion companion16 = DiscussDetail2Fragment.Companion;
                // second must be the ShowRemoveCommentEvent that opened the dialog. Only its
                // comment uuid is passed to the view model.
                discussDetail2Fragment.getViewModel().deleteComment(((ShowRemoveCommentEvent) this.second).getCommentUuid());
                return;
            case 17:
                OnBackPressedCallback onBackPressedCallback8 = (OnBackPressedCallback) this.first;
                BaseActivity discussEditorActivity = (DiscussEditorActivity) this.second;
                onBackPressedCallback8.remove();
                // Same as variant 0, for the discuss editor.
                discussEditorActivity.finish();
                return;
            case 18:
                DialogLauncher dialogLauncher = (DialogLauncher) this.first;
                List list = (List) this.second;
                ItemActionMenu.Companion companion17 = ItemActionMenu.Companion;
                // The row index picks the menu item: tapping the third row gives i = 2 and
                // list.get(2), and an index outside the list throws IndexOutOfBoundsException. The
                // event is handled before dismiss, so it runs even if dismissing tears the dialog
                // down.
                dialogLauncher.handleEvent(((MenuItemInfo) list.get(i)).getEvent());
                dialogInterface.dismiss();
                return;
            case 19:
                Function1 function1 = (Function1) this.first;
                List menuItems = (List) this.second;
                ItemActionMenu.Companion companion18 = ItemActionMenu.Companion;
                // Same as variant 18, but the event goes to a plain function instead of a
                // DialogLauncher.
                function1.invoke(((MenuItemInfo) menuItems.get(i)).getEvent());
                dialogInterface.dismiss();
                return;
            case 20:
                OnBackPressedCallback onBackPressedCallback9 = (OnBackPressedCallback) this.first;
                BaseActivity momentEditor2Activity = (MomentEditor2Activity) this.second;
                onBackPressedCallback9.remove();
                momentEditor2Activity.finish();
                return;
            case 21:
                ProfileMoment2Fragment profileMoment2Fragment = (ProfileMoment2Fragment) this.first;
                String momentUuid = (String) this.second;
                ProfileMoment2Fragment.Companion companion19 = ProfileMoment2Fragment.Companion;
                // The moment uuid captured at build time is deleted through the view model with no
                // further check.
                profileMoment2Fragment.getViewModel().deleteMoment(momentUuid);
                return;
            case 22:
                ProfileStoryLikePageFragment profileStoryLikePageFragment = (ProfileStoryLikePageFragment) this.first;
                StoryComposite storyComposite = (StoryComposite) this.second;
                ProfileStoryLikePageFragment.Companion companion20 = ProfileStoryLikePageFragment.Companion;
                // Removes the captured story from the liked collection on the profile likes page.
                profileStoryLikePageFragment.getViewModel().removeLikedCollection(storyComposite);
                return;
            case 23:
                OnBackPressedCallback onBackPressedCallback10 = (OnBackPressedCallback) this.first;
                RemoveComment2Fragment removeComment2Fragment = (RemoveComment2Fragment) this.second;
                onBackPressedCallback10.remove();
                removeComment2Fragment.requireActivity().finish();
                return;
            case 24:
                OnBackPressedCallback onBackPressedCallback11 = (OnBackPressedCallback) this.first;
                Report2Fragment report2Fragment = (Report2Fragment) this.second;
                onBackPressedCallback11.remove();
                report2Fragment.requireActivity().finish();
                return;
            case 25:
                StoryCommentPage2Fragment storyCommentPage2Fragment = (StoryCommentPage2Fragment) this.first;
                StoryCommentPage2Fragment.Launcher companion22 = StoryCommentPage2Fragment.Launcher;
                // Same as variant 16, on the story comment page.
                storyCommentPage2Fragment.getViewModel().deleteComment(((ShowRemoveCommentEvent) this.second).getCommentUuid());
                return;
            case 26:
                StoryLikePageFragment storyLikePageFragment = (StoryLikePageFragment) this.first;
                StoryComposite storyComposite2 = (StoryComposite) this.second;
                StoryLikePageFragment.Companion companion23 = StoryLikePageFragment.Companion;
                // Same as variant 22, for the story likes page.
                storyLikePageFragment.getViewModel().removeLikedCollection(storyComposite2);
                return;
            case 27:
                UgcCharacterManagerDialogFragment ugcCharacterManagerDialogFragment = (UgcCharacterManagerDialogFragment) this.first;
                UgcCharacterEditableModel ugcCharacterEditableModel = (UgcCharacterEditableModel) this.second;
                UgcCharacterManagerDialogFragment.Companion companion24 = UgcCharacterManagerDialogFragment.Companion;
                // Removes the captured character model through the character manager view model.
                ugcCharacterManagerDialogFragment.getCharacterManagerViewModel().removeCharacter(ugcCharacterEditableModel);
                return;
            case 28:
                OnBackPressedCallback onBackPressedCallback12 = (OnBackPressedCallback) this.first;
                VideoHighlightUgcPromptEditorFragment videoHighlightUgcPromptEditorFragment = (VideoHighlightUgcPromptEditorFragment) this.second;
                // The callback is disabled, not removed, and then the back press is dispatched
                // again. The dispatcher skips disabled callbacks, so the press goes to the next
                // enabled callback or the default handling, and this callback does not catch the
                // press it has just confirmed.
                onBackPressedCallback12.setEnabled(false);
                videoHighlightUgcPromptEditorFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                OnBackPressedCallback onBackPressedCallback13 = (OnBackPressedCallback) this.first;
                VideoHighlightUgcPublishFragment videoHighlightUgcPublishFragment = (VideoHighlightUgcPublishFragment) this.second;
                onBackPressedCallback13.setEnabled(false);
                // Same as variant 28, for the publish screen.
                videoHighlightUgcPublishFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
