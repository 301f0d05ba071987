/*
 * Dispatches a click to one of thirty branches, picked by the kind byte and applied to an untyped
 * target whose real type depends on the kind. Each case casts target to the type it expects, so
 * pairing a kind with the wrong target throws ClassCastException at click time, not at
 * construction. Most branches close an activity, go back through the back-press dispatcher,
 * dismiss a dialog or show a dialog keyed by its class. Others open a photo viewer, edit the
 * send-bar text or forward to a callback held by an adapter or component.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogParams;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.R;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding;
import com.velvoto.crucio.databinding.IncludeZalreViaDetailHeaderBinding;
import com.velvoto.crucio.feature.ai.player.AiSimpleVideoPlayerFragment;
import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment;
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment;
import com.velvoto.crucio.feature.ai.skin.editor.adapter.AiSkinEditorSketchAdapter;
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent;
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinSelfDraftEnterAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextViewHolder;
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiSkinSelectableCreateAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageFragment;
import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment;
import com.velvoto.crucio.feature.ai_gallery.picker.AiImagePickerFragment;
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameMissionDetailDialog;
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameRoleDetailDialog;
import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment;
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailToolbarComponent;
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaCharacterDetailDialog;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.cards.bill.CardsBillTabFragment;
import com.velvoto.crucio.feature.commentinput.CommentInputDialog;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;
import com.velvoto.crucio.feature.setting.blocklist.BlockUsersFragment;
import com.velvoto.crucio.feature.splash.AppBasicExitDialog;
import com.velvoto.crucio.feature.splash.AppBasicModeActivity;
import com.velvoto.crucio.feature.ugc_aiif.candidate.AugcCollectionCandidateFragment;
import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimationDialog;
import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchPromptCreateFragment;
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentVipComponent;
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity;
import com.velvoto.crucio.feature.ugc_aiif.detail.adapter.AugcDetailStoryViewHolder;
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;
import com.velvoto.theme.dialog.AppAlertDialog;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import me.relex.largeimage.LargeImageInfo;

public final class TaggedClickListener2 implements View.OnClickListener {
    /**
     * Cases 0 to 28 each have their own branch. Every other value, including 29 and above and
     * negative bytes, falls to the default branch.
     */
    public final byte kind;
    /**
     * Held as Object and cast inside each case to the type that kind requires. For example, kind 0
     * needs a Uri, kind 1 a send-bar binding and kind 10 a Function0.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    Uri uri = (Uri) target;
                    LargeImageInfo.Builder builder = new LargeImageInfo.Builder();
                    builder.setUrl(uri.toString());
                    // The getClass() calls here and in later cases only force a
                    // NullPointerException on a null value; they have no other effect.
                    view.getClass();
                    builder.setSourceView(view);
                    Context context = view.getContext();
                    context.getClass();
                    com.velvoto.crucio.feature.others.LargePhotoActivity.startWithDefaults(context, builder.getInfo());
                    return;
                }
            case 1:
                {
                    // insert a full-width bracket pair and place the cursor between them
                    EditText editText = ((IncludeAiChatSingleDetailSendbarBinding) target).editView;
                    Editable text = editText.getText();
                    // Only the selection start is used. With "abc" and the range 1 to 3 selected,
                    // the pair goes in at 1 and 2, ahead of "bc", and the selected text is kept
                    // rather than replaced.
                    int selectionStart = editText.getSelectionStart();
                    text.insert(selectionStart, "\uff08");
                    // The closing mark goes one index past the opening one, and the cursor lands
                    // on that same index. For example, a start of 5 puts the opening mark at 5,
                    // the closing mark at 6 and the cursor at 6.
                    int i = selectionStart + 1;
                    text.insert(i, "\uff09");
                    editText.setSelection(i);
                    return;
                }
            case 2:
                {
                    ItemEventListener2 action = (ItemEventListener2) target;
                    int initTrigger = AiChatSingleDetailTextViewHolder.INITIAL_VALUE;
                    action.onTextClick();
                    return;
                }
            case 3:
                {
                    AiChatSingleProfileFragment fragment = (AiChatSingleProfileFragment) target;
                    AiChatSingleProfileFragment.Companion companion = AiChatSingleProfileFragment.Companion;
                    // Login state is read at click time. A logged-out user is sent to the landing
                    // screen instead of getting the comment dialog.
                    if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                        LandingActivity.Companion.start(fragment.requireContext());
                    } else {
                        int i = DialogShowKt.defaultValue;
                        CommentInputDialog.Companion dialogCompanion = CommentInputDialog.Companion;
                        // The comment input is configured for the current character's uuid, and
                        // the 6 is passed to createDefault unchanged.
                        CommentInputConfig config = CommentInputConfig.Companion.createDefault(fragment.getViewModel().getCharacter().getUuid(), 6);
                        dialogCompanion.getClass();
                        // The dialog is shown on the parent fragment manager and keyed by
                        // CommentInputDialog.class for showIfAbsent.
                        DialogShowKt.showIfAbsent(CommentInputDialog.Companion.newInstance(config), CommentInputDialog.class,
                                fragment.getParentFragmentManager());
                    }
                    return;
                }
            case 4:
                {
                    Fragment fragment = (AiChatStaggeredPageFragment) target;
                    AiChatStaggeredPageFragment.Companion companion = AiChatStaggeredPageFragment.Companion;
                    // Finishes the whole hosting activity rather than popping this fragment. Cases
                    // 8, 9, 15 and 22 and the default branch do the same for their fragments.
                    fragment.requireActivity().finish();
                    return;
                }
            case 5:
                {
                    DialogFragment fragment = (AiGameMissionDetailDialog) target;
                    AiGameMissionDetailDialog.Companion companion = AiGameMissionDetailDialog.Companion;
                    // dismissAllowingStateLoss lets the dismissal go through even after the host
                    // has saved its state, where a plain dismiss would throw. Cases 6 and 11 use
                    // the same call.
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 6:
                {
                    DialogFragment fragment = (AiGameRoleDetailDialog) target;
                    AiGameRoleDetailDialog.Factory companion = AiGameRoleDetailDialog.Factory;
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 7:
                ((DialogHolder) target).dialog.dismiss();
                return;
            case 8:
                {
                    Fragment fragment = (AiImageCreatorFragment) target;
                    AiImageCreatorFragment.Companion companion = AiImageCreatorFragment.Companion;
                    fragment.requireActivity().finish();
                    return;
                }
            case 9:
                {
                    Fragment fragment = (AiImagePickerFragment) target;
                    AiImagePickerFragment.Companion companion = AiImagePickerFragment.Companion;
                    fragment.requireActivity().finish();
                    return;
                }
            case 10:
                {
                    Function0 function = (Function0) target;
                    // Runs the given callback and discards its result.
                    function.invoke();
                    return;
                }
            case 11:
                {
                    DialogFragment fragment = (ZalreViaCharacterDetailDialog) target;
                    ZalreViaCharacterDetailDialog.Companion companion = ZalreViaCharacterDetailDialog.Companion;
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 12:
                {
                    ((IncludeZalreViaDetailHeaderBinding) target).headerActionView.performClick();
                    return;
                }
            // Goes back through the activity of the fragment reached via the toolbar component's
            // callback. getCallback() must return a ToolbarCallback or the cast throws.
            case 13:
                ((ZalreViaDetailFragment.ToolbarCallback) ((ZalreViaDetailToolbarComponent) target).getCallback()).getFragment().requireActivity()
                        .getOnBackPressedDispatcher().onBackPressed();
                return;
            case 14:
                {
                    ZalreViaReaderFragment fragment = (ZalreViaReaderFragment) target;
                    // A visible questTextView leads to setToolbarExpanded(false, false). INVISIBLE
                    // or GONE leads to setToolbarExpanded(true, false).
                    View toolbarLayout = fragment.getBinding().questTextView;
                    toolbarLayout.getClass();
                    fragment.setToolbarExpanded(!(toolbarLayout.getVisibility() == View.VISIBLE), false);
                    return;
                }
            case 15:
                {
                    Fragment fragment = (AiSimpleVideoPlayerFragment) target;
                    AiSimpleVideoPlayerFragment.Companion companion = AiSimpleVideoPlayerFragment.Companion;
                    fragment.requireActivity().finish();
                    return;
                }
            case 16:
                {
                    Fragment fragment = (AiSkinDraftPageFragment) target;
                    AiSkinDraftPageFragment.Companion companion = AiSkinDraftPageFragment.Companion;
                    // Routes through the back-press dispatcher instead of finishing, so enabled
                    // back callbacks run first. Cases 27 and 28 behave the same way.
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 17:
                {
                    AiSkinEditorSketchComponent.Marker listener = ((AiSkinEditorSketchAdapter) target).getItemClickListener();
                    // The sketch listener may be unset; a click with no listener does nothing.
                    // With no sketch yet, the empty row opens the sketch editor (the callback's sketch drawing).
                    if (listener != null) {
                        listener.getComponent().callback.onEditSketchClick();
                    }
                    return;
                }
            case 18:
                {
                    ((AiSkinSelectableCreateAdapter) target).getOnItemClick().invoke();
                    return;
                }
            case 19:
                {
                    AiSkinSelfPageCallback action = ((AiSkinSelfDraftEnterAdapter) target).getListener();
                    // Unlike case 18, a missing listener is tolerated and the click is ignored.
                    if (action != null) {
                        action.invoke();
                    }
                    return;
                }
            case 20:
                {
                    BaseActivity activity = (AndroidWebViewActivity) target;
                    AndroidWebViewActivity.Companion companion = AndroidWebViewActivity.Companion;
                    // Here the target is the activity itself, so the activity finishes directly
                    // rather than through a fragment.
                    activity.finish();
                    return;
                }
            case 21:
                {
                    FragmentActivity activity = (AppBasicModeActivity) target;
                    AppBasicModeActivity.Companion companion = AppBasicModeActivity.Companion;
                    int i = DialogShowKt.defaultValue;
                    AppBasicExitDialog.Companion.getClass();
                    // Shows AppBasicExitDialog on the activity's support fragment manager, keyed
                    // by its class, rather than closing the activity.
                    DialogShowKt.showIfAbsent(new AppBasicExitDialog(), AppBasicExitDialog.class, activity.getSupportFragmentManager());
                    return;
                }
            case 22:
                {
                    Fragment fragment = (AugcCollectionCandidateFragment) target;
                    fragment.requireActivity().finish();
                    return;
                }
            case 23:
                {
                    // The component's callback is the fragment that built it (AugcCreatePaymentVipComponent(this)).
                    Fragment callback = (Fragment) ((AugcCreatePaymentVipComponent) target).getCallback();
                    callback.getClass();
                    int i = DialogShowKt.defaultValue;
                    VipPaymentDialog.Companion.getClass();
                    // Shown on the callback fragment's child fragment manager, so the dialog
                    // belongs to that fragment rather than its parent. null is passed to
                    // newInstance.
                    DialogShowKt.showIfAbsent(VipPaymentDialog.Companion.newInstance(null), VipPaymentDialog.class, callback.getChildFragmentManager());
                    return;
                }
            case 24:
                {
                    AugcDetailActivity.StoryCallback callback = (AugcDetailActivity.StoryCallback) target;
                    AugcDetailStoryViewHolder.Companion companion = AugcDetailStoryViewHolder.Companion;
                    if (callback != null) {
                        view.getClass();
                    }
                    return;
                }
            case 25:
                {
                    AugcReaderFragment fragment = (AugcReaderFragment) target;
                    fragment.showMenu();
                    return;
                }
            case 26:
                {
                    Fragment fragment = (AugcSketchAnimationDialog) target;
                    AugcSketchAnimationDialog.Companion companion = AugcSketchAnimationDialog.Companion;
                    // The alert is built from the dialog fragment's context, with a fixed title
                    // and five fixed numbered paragraphs as its message.
                    DialogBuilder dialogBuilder = new AppAlertDialog.AlertBuilder(fragment.requireContext());
                    DialogParams params = dialogBuilder.getParams();
                    params.setTitle("\u53ef\u52a8\u7acb\u7ed8\u8bf4\u660e");
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // Every paragraph except the fifth ends with two newlines, giving a blank line
                    // between items and none after the last.
                    builder.append("1. \u751f\u6210\u53ef\u52a8\u7acb\u7ed8\u9700\u8981\u8f83\u591a\u7b97\u529b\uff0c\u6bd4\u8f83\u8017\u65f6\uff0c\u6211\u4eec\u4f1a\u5728\u7ae0\u8282\u201c\u4e0a\u67b6\u201d\u540e\u7edf\u4e00\u5236\u4f5c\uff0c\u5b8c\u6210\u540e\u4f1a\u901a\u8fc7\u79c1\u4fe1\u901a\u77e5\u4f60\u3002\n\n");
                    builder.append("2. \u53ef\u52a8\u7acb\u7ed8\u662f VIP \u4e13\u5c5e\u529f\u80fd\u3002\n\n");
                    builder.append("3. \u5efa\u8bae\u9009\u62e9\u4eba\u7269\u5f62\u8c61\uff0c\u975e\u4eba\u7269\u7684\u53ef\u80fd\u4f1a\u751f\u6210\u5931\u8d25\u6216\u8005\u6548\u679c\u4e0d\u7406\u60f3\u3002\n\n");
                    builder.append("4. \u7acb\u7ed8\u751f\u6210\u6210\u529f\u540e\u4f1a\u81ea\u52a8\u542f\u7528\uff0c\u5982\u679c\u68a6\u5e7b\u7acb\u7ed8\u4e5f\u5728\u542f\u7528\u4e2d\uff0c\u5219\u4f18\u5148\u663e\u793a\u68a6\u5e7b\u7acb\u7ed8\u3002\n\n");
                    builder.append("5. \u751f\u6210\u5931\u8d25\uff0c\u5219\u610f\u5473\u7740\u8be5\u89d2\u8272\u4e0d\u53ef\u4f7f\u7528\u53ef\u52a8\u7acb\u7ed8\u3002");
                    params.setMessage(builder);
                    // The positive button uses the i_know string resource and has no listener
                    // attached here.
                    dialogBuilder.setPositiveButton(R.string.i_know, null);
                    dialogBuilder.show();
                    return;
                }
            case 27:
                {
                    Fragment fragment = (AugcSketchPromptCreateFragment) target;
                    AugcSketchPromptCreateFragment.Companion companion = AugcSketchPromptCreateFragment.Companion;
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 28:
                {
                    Fragment fragment = (BlockUsersFragment) target;
                    BlockUsersFragment.Companion companion = BlockUsersFragment.Companion;
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            default:
                {
                    // Reached for kind 29 and above and for negative bytes such as -1. A target
                    // that is not a CardsBillTabFragment throws ClassCastException here.
                    Fragment fragment = (CardsBillTabFragment) target;
                    CardsBillTabFragment.Companion companion = CardsBillTabFragment.Companion;
                    fragment.requireActivity().finish();
                    return;
                }
        }
    }

    /**
     * Arguments come as target then kind, the reverse of the screen-specific listeners. The byte
     * must match the target type its case casts to.
     */
    public TaggedClickListener2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedClickListener2(Object target, Object other, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
