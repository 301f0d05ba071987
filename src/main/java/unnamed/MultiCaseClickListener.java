/*
 * Packs many unrelated click handlers into one View.OnClickListener, chosen by a kind byte and
 * applied to a target object fixed at construction. Most kinds close their screen: they dismiss a
 * dialog fragment, finish an activity, dismiss a popup or send a back press through the activity's
 * dispatcher. Others invoke a callback held by an adapter or binder, or pass the target and the
 * clicked view to a static handler on the target's class. The target's runtime type must match
 * what its kind casts it to.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAddAdapter;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.home.HomeContainerActivity;
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog;
import com.velvoto.crucio.feature.tag.moment.AlneDexPublishGuideDialog;
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailCreationChooseFragment;
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2;
import com.velvoto.crucio.feature.ugc.character.UgcCreatingAlertDialog;
import com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment;
import com.velvoto.crucio.feature.ugc_dialog.writing.binder.UgcWritingCowriterBinder;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.adapter.UgcWritingSendbarAdapter;
import com.velvoto.crucio.feature.video_highlight.drafts.VideoHighlightDraftPageFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcCollectionCardBinder;
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment;
import com.velvoto.crucio.feature.videostory.VideoStoryActivity;
import com.velvoto.crucio.feature.web.thirdad.ThirdPartyWebviewActivity;
import com.velvoto.crucio.ui.dialog.TicketExpireDialog;

import kotlin.jvm.functions.Function0;

public final class MultiCaseClickListener implements View.OnClickListener {

    /**
     * Chooses the action. Cases 0 to 24 are explicit, and any other value, 25 included, runs the
     * default branch.
     */
    public final byte kind;
    /**
     * Each branch casts this to its own type, so a target of the wrong type for its kind throws
     * ClassCastException on click.
     */
    public final Object target;

    public MultiCaseClickListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    DialogFragment fragment = (AlneDexPublishGuideDialog) target;
                    com.velvoto.crucio.instances.MmkvSettings.INSTANCE.getClass();
                    // Marks the guide as completed under this key in the settings store before
                    // dismissing. dismissAllowingStateLoss does not throw when the host's state
                    // was already saved.
                    com.velvoto.crucio.instances.MmkvSettings.INSTANCE.putBoolean("moment_publish_guide_completed", true);
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 1:
                {
                    BaseActivity activity = (ThirdPartyWebviewActivity) target;
                    // Finishes the activity directly, without going through back-press callbacks;
                    // kind 17 does the same.
                    activity.finish();
                    return;
                }
            case 2:
                {
                    TicketExpireDialog dialog = (TicketExpireDialog) target;
                    // Only a logged-out user is sent to the home container. The context is taken
                    // before the dismiss, since requireContext throws once the fragment is
                    // detached.
                    if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                        Context context = dialog.requireContext();
                        HomeContainerActivity.Companion.start(context);
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 3:
                {
                    PopupHolder holder = (PopupHolder) target;
                    // Only a null check on owner; a null owner throws before the popup is
                    // dismissed.
                    holder.owner.getClass();
                    holder.popup.dismiss();
                    return;
                }
            case 4:
                {
                    DialogFragment fragment = (UgcCreatingAlertDialog) target;
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 5:
                {
                    Fragment fragment = (UgcDetailCreationChooseFragment) target;
                    // The back press goes through the dispatcher, so registered back callbacks
                    // handle it as they would the system back button; kinds 8, 14 and 16 do the
                    // same.
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 6:
                {
                    DialogFragment fragment = (DialogFragment) target;
                    // Kinds 6 and 11 behave identically and accept any DialogFragment target.
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 7:
                {
                    UgcDialogEditFragment fragment = (UgcDialogEditFragment) target;
                    fragment.closeEditor();
                    return;
                }
            case 8:
                {
                    ComponentActivity activity = (UgcSubmitActivity2) target;
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            // Kinds 9, 10 and 15 invoke the stored callback with no null check, so a null callback
            // throws NullPointerException; kind 13 checks first.
            case 9:
                {
                    ((UgcWritingCowriterBinder) target).getOnClick().invoke();
                    return;
                }
            case 10:
                {
                    ((UgcWritingSendbarAdapter) target).getSettingClick().invoke();
                    return;
                }
            case 11:
                {
                    DialogFragment fragment = (DialogFragment) target;
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 12:
                {
                    UploadImageAddCallback callback = (UploadImageAddCallback) target;
                    callback.onAddClick();
                    return;
                }
            case 13:
                {
                    // The add callback is optional here: when it is null, the click does nothing.
                    Function0 onAddClick = ((UploadImageAddAdapter) target).getOnAddClick();
                    if (onAddClick != null) {
                        onAddClick.invoke();
                    }
                    return;
                }
            case 14:
                {
                    Fragment fragment = (VideoHighlightDraftPageFragment) target;
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 15:
                {
                    // The card binder's one click callback.
                    ((VideoHighlightUgcCollectionCardBinder) target).getClickListener().invoke();
                    return;
                }
            case 16:
                {
                    Fragment fragment = (VideoHighlightUgcSelectChatFragment) target;
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 17:
                {
                    BaseActivity activity = (VideoStoryActivity) target;
                    activity.finish();
                    return;
                }
            case 18:
                {
                    DialogFragment fragment = (VipAlertDialog) target;
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            case 19:
                {
                    Fragment fragment = (Fragment) target;
                    // Finishes the hosting activity rather than popping the fragment;
                    // requireActivity throws if the fragment is not attached.
                    fragment.requireActivity().finish();
                    return;
                }
            case 20:
                // The feed template's close button (BaseFeedTemplate builds kind 20 with itself).
                com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.BaseFeedTemplate.dispatchCloseClick((com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.BaseFeedTemplate) target, view);
                return;
            // Kinds 21 to 24 follow the pattern of kind 20, handing the target and the clicked
            // view to a static method on the target's class.
            case 21:
                com.talnobex.ixvovo.openadsdk.template.rendering.splash.e.a_2.S0((com.talnobex.ixvovo.openadsdk.template.rendering.splash.e.a_2) target, view);
                return;
            case 22:
                com.talnobex.ixvovo.openadsdk.template.rendering.table.e.a_2.S0((com.talnobex.ixvovo.openadsdk.template.rendering.table.e.a_2) target, view);
                return;
            case 23:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.G0((com.talnobex.ixvovo.openadsdk.p.a.a_2) target, view);
                return;
            case 24:
                com.dalrilor.fusion.bo.p((com.dalrilor.fusion.bo) target, view);
                return;
            default:
                // A bound ad view's click (ViewInteractionHandler builds kind 25 with itself).
                com.talnobex.ixvovo.openadsdk.interaction.handler.ViewInteractionHandler.callOnViewClicked((com.talnobex.ixvovo.openadsdk.interaction.handler.ViewInteractionHandler) target, view);
                return;
        }
    }
}
