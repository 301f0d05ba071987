/*
 * Handles clicks on the group chat detail sendbar, choosing the action from a mode byte set at
 * construction. Every branch reaches the detail activity through the binder's callback, cast to
 * the activity's MentionPopupController, so a callback of another type throws ClassCastException.
 * Depending on the mode, a branch delegates to that controller, opens a deep link or the login
 * screen, or launches the invite fragment for a result.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.base.instances.DeepLinkRouter;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailSendbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabFragment;
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabViewModel;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.login.LandingActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class GroupDetailClickListener implements View.OnClickListener {
    public final byte mode;
    public final AiChatGroupDetailSendbarBinder binder;

    public GroupDetailClickListener(AiChatGroupDetailSendbarBinder binder, byte mode) {
        this.mode = mode;
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        AiChatGroupDetailSendbarBinder binder = this.binder;
        // The mode picks the sendbar control: 0 deep link action, 1 settings, 2 mention (@), 3 AI
        // interaction count (buy cards), anything else invite.
        switch (mode) {
            case 0: {
                AiChatGroupDetailActivity activity = ((AiChatGroupDetailActivity.MentionPopupController) binder.getCallback()).outer;
                // The text slot comes from the shared API constants. A null slot, or a null or
                // empty action string, makes the click do nothing.
                TextActionBean textActionBean = ApiConstantsHolder.INSTANCE.getConstants().getAiChatSendbarTextOpSlot();
                if (textActionBean != null) {
                    String str = textActionBean.getAction();
                    if (str != null && str.length() != 0) {
                        // When the slot requires login and the user is signed out, the landing
                        // screen opens instead and the deep link is not routed. After login the
                        // user must tap again.
                        if (textActionBean.getLoginRequired() && !AuthStore.Companion.getInstance().isLoggedIn()) {
                            LandingActivity.Companion companion = LandingActivity.Companion;
                            companion.start(activity);
                            return;
                        }
                        DeepLinkRouter.INSTANCE.getClass();
                        activity.getClass();
                        // The action string is parsed as a URI and routed from this activity, so
                        // the slot's action decides which screen opens.
                        Uri parse = Uri.parse(str);
                        parse.getClass();
                        DeepLinkRouter.route(activity, parse);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                AiChatGroupDetailActivity activity = ((AiChatGroupDetailActivity.MentionPopupController) binder.getCallback()).outer;
                AiChatGroupDetailActivity.Companion constants = AiChatGroupDetailActivity.Companion;
                activity.showAiChatSetting();
                return;
            }
            case 2: {
                AiChatGroupDetailActivity.MentionPopupController controller = (AiChatGroupDetailActivity.MentionPopupController) binder.getCallback();
                // The sendbar's @ button (atCharacterView): the mention sheet, as an "@" typed opens it.
                controller.onMentionClick();
                return;
            }
            case 3: {
                AiChatGroupDetailActivity.MentionPopupController controller = (AiChatGroupDetailActivity.MentionPopupController) binder.getCallback();
                // The sendbar's AI interaction count (aiChatCountView): the chat card payment sheet. The send itself is
                // the send button's (MultiActionClickListener case 25, onSendText).
                controller.onBuyCardClick();
                return;
            }
            default: {
                AiChatGroupDetailActivity.MentionPopupController controller = (AiChatGroupDetailActivity.MentionPopupController) binder.getCallback();
                AiChatGroupDetailActivity activity = controller.outer;
                AiChatGroupDetailActivity.Companion constants = AiChatGroupDetailActivity.Companion;
                // The invite needs the current chat info. While the flow holds no value yet, the
                // click is ignored.
                AiChatInfoModel aiChatInfoModel = activity.getViewModel().getChatNameFlow().getValue();
                if (aiChatInfoModel != null) {
                    // The intent goes through the activity's result launcher, so the invite
                    // screen's result is delivered back to the activity.
                    ActivityResultLauncher launcher = activity.resultLauncher;
                    AiChatInviteTabFragment.Companion companion = AiChatInviteTabFragment.Companion;
                    String storyUuid = activity.getViewModel().getStateHolder().getBundleUuid();
                    Iterable activeCharacters = (Iterable) aiChatInfoModel.getActiveCharacters();
                    // Collects the UUID of each active character. The list is presized to the
                    // collection's size, or to 10 when the iterable is not a Collection.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(activeCharacters, 10));
                    for (AiCharacterBean aiCharacterBean : (Iterable<AiCharacterBean>) activeCharacters) {
                        arrayList.add(aiCharacterBean.getUuid());
                    }
                    companion.getClass();
                    // Throws NullPointerException if the state holder has no story UUID, before
                    // any intent is built.
                    storyUuid.getClass();
                    FragmentLauncher fragmentLauncher = FragmentLauncher.INSTANCE;
                    String name = AiChatInviteTabFragment.class.getName();
                    Bundle defaultArgs = BaseActivity.Companion.createDefaultArgs();
                    AiChatInviteTabViewModel.Companion.getClass();
                    Bundle extras = new Bundle();
                    // The extras carry type 1, the story UUID and the active character UUIDs as a
                    // String array. For example, three active characters give a three-element
                    // array.
                    extras.putInt("bundle_type", 1);
                    extras.putString("bundle_story_uuid", storyUuid);
                    extras.putStringArray("bundle_extra_data", (String[]) arrayList.toArray(new String[0]));
                    // The intent hosts AiChatInviteTabFragment by class name, combining the
                    // default base-activity arguments with these extras.
                    launcher.launch(FragmentLauncher.createIntent(fragmentLauncher, activity, name, defaultArgs, extras));
                    return;
                }
                return;
            }
        }
    }
}
