/*
 * Handles clicks on the group chat settings screen, with the byte tag given at construction
 * picking the action. Tags 0, 5 and 6 open text input dialogs seeded with the current setting
 * value, and tag 1 opens the chatting model settings fragment. Tag 2 opens a payment dialog
 * carrying the story uuid, tag 3 either asks for confirmation or shows a toast, and tag 4 sets
 * name visibility. Any other tag opens a three-item choice list.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupChattingModelSettingFragment;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment;
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog;
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog;
import com.velvoto.theme.dialog.AppAlertDialog;

import java.util.List;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class SettingItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The byte widens to int, so negative values and values above 6
     * land in default.
     */
    public final byte type;

    public final AiChatGroupSettingFragment fragment;

    public SettingItemClickListener(AiChatGroupSettingFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        final AiChatGroupSettingFragment aiChatGroupSettingFragment = this.fragment;

        switch (type) {
            case 0: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                int defaultValue = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion dialogCompanion = RoleMultiLinesInputDialog.Companion;
                String requestKey = aiChatGroupSettingFragment.settingKey("user_desc");
                String value = aiChatGroupSettingFragment.getSettingViewModel().description.getValue();
                dialogCompanion.getClass();
                String key = "user_desc";
                // The request key comes from settingKey with the same name that is passed as the
                // key argument, and the current description value seeds the dialog. Case 5 builds
                // the same dialog with 1000 instead of 200 as its second argument.
                RoleMultiLinesInputDialog roleMultiLinesInputDialog = RoleMultiLinesInputDialog.Companion.newInstance(0, 200, requestKey, key, value, "智能体对我的身份认知");
                RoleMultiLinesInputDialog roleMultiLinesInputDialog2 = roleMultiLinesInputDialog;
                FragmentManager childFragmentManager = aiChatGroupSettingFragment.getChildFragmentManager();
                // Tags 0, 5 and 6 show on the child fragment manager, so their dialogs are
                // children of this fragment. The model settings fragment and the payment dialog go
                // to the parent manager instead.
                DialogShowKt.showIfAbsent(roleMultiLinesInputDialog2, RoleMultiLinesInputDialog.class, childFragmentManager);
                break;
            }
            case 1: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                int defaultValue = DialogShowKt.defaultValue;
                AiChatGroupChattingModelSettingFragment.Companion modelSettingCompanion = AiChatGroupChattingModelSettingFragment.Companion;
                modelSettingCompanion.getClass();
                // Built with a plain no-argument constructor, unlike the dialogs in the other
                // cases.
                AiChatGroupChattingModelSettingFragment preview = new AiChatGroupChattingModelSettingFragment();
                AiChatGroupChattingModelSettingFragment aiChatGroupChattingModelSettingFragment = preview;
                FragmentManager parentFragmentManager = aiChatGroupSettingFragment.getParentFragmentManager();
                DialogShowKt.showIfAbsent(aiChatGroupChattingModelSettingFragment, AiChatGroupChattingModelSettingFragment.class, parentFragmentManager);
                break;
            }
            case 2: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                int defaultValue = DialogShowKt.defaultValue;
                AiChatCardPaymentDialog.Companion paymentCompanion = AiChatCardPaymentDialog.Companion;
                // The uuid is read from the detail view model's state holder at click time, not
                // when the listener was built.
                String storyUuid = aiChatGroupSettingFragment.getDetailViewModel().getStateHolder().getBundleUuid();
                paymentCompanion.getClass();
                // storyUuid.getClass() throws NullPointerException on a null bundle uuid, so no
                // dialog opens without one.
                storyUuid.getClass();
                JsonObjectBuilder builder = new JsonObjectBuilder();
                // The extra is a one-field JSON object, e.g. uuid abc gives
                // {"source_ai_ugc_story_uuid":"abc"}, passed as a string with 1 to newInstance.
                builder.put("source_ai_ugc_story_uuid", JsonElementKt.JsonPrimitive(storyUuid));
                DialogShowKt.showIfAbsent(AiChatCardPaymentDialog.Companion.newInstance(1, builder.build().toString()), AiChatCardPaymentDialog.class, aiChatGroupSettingFragment.getParentFragmentManager());
                break;
            }
            case 3: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                AiChatGroupDetailState value2 = aiChatGroupSettingFragment.getDetailViewModel().getDetailDataFlow().getValue();
                // No detail state yet means the click does nothing.
                if (value2 != null) {
                    int emptyCount = 0;
                    int chatCount = value2.getStoryModel().getAiStory().getDialogCount();
                    List list = value2.getChats();
                    // The larger of the story's dialog count and the loaded chat count decides.
                    // Dialog count 0 with 3 chats gives 3, so the confirmation shows; both 0, or 0
                    // with null chats, shows the toast instead.
                    if (Math.max(chatCount, list != null ? list.size() : emptyCount) > 0) {
                        FragmentActivity requireContext = aiChatGroupSettingFragment.requireActivity();
                        // requireActivity() throws IllegalStateException when the fragment is not
                        // attached to an activity.
                        DialogBuilder alertBuilder = new AppAlertDialog.AlertBuilder(requireContext);
                        alertBuilder.getParams().setTitle("确认重置对话？");
                        alertBuilder.getParams().setMessage("重置后当前对话记录都会删除，群聊记忆将恢复至初始状态");
                        // Cancel gets no listener, while OK hands off to SettingDialogCallback
                        // with tag 1.
                        alertBuilder.setNegativeButton(R.string.cancel, null);
                        alertBuilder.setPositiveButton(R.string.ok, new SettingDialogCallback(aiChatGroupSettingFragment, (byte) 1));
                        alertBuilder.show();
                    } else {
                        ToastUtils.showToast("群聊已是初始状态");
                    }
                }
                break;
            }
            case 4: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                // Passes the opposite of the switch's current checked state to
                // setChatItemNameVisible.
                aiChatGroupSettingFragment.getDetailViewModel().setChatItemNameVisible(!aiChatGroupSettingFragment.getBinding().chatNicknameVisibleSwitch.isChecked());
                break;
            }
            case 5: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                int defaultValue = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion dialogCompanion = RoleMultiLinesInputDialog.Companion;
                String requestKey2 = aiChatGroupSettingFragment.settingKey("group_prompt");
                String value3 = aiChatGroupSettingFragment.getSettingViewModel().groupPromptFlow.getValue();
                dialogCompanion.getClass();
                String key2 = "group_prompt";
                RoleMultiLinesInputDialog roleMultiLinesInputDialog3 = RoleMultiLinesInputDialog.Companion.newInstance(0, 1000, requestKey2, key2, value3, "填写群聊的背景以及相关设定");
                RoleMultiLinesInputDialog roleMultiLinesInputDialog4 = roleMultiLinesInputDialog3;
                FragmentManager childFragmentManager2 = aiChatGroupSettingFragment.getChildFragmentManager();
                DialogShowKt.showIfAbsent(roleMultiLinesInputDialog4, RoleMultiLinesInputDialog.class, childFragmentManager2);
                break;
            }
            case 6: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                int defaultValue = DialogShowKt.defaultValue;
                RoleSingleLineInputDialog.Companion dialogCompanion = RoleSingleLineInputDialog.Companion;
                String requestKey3 = aiChatGroupSettingFragment.settingKey("user_nickname");
                String value4 = aiChatGroupSettingFragment.getSettingViewModel().userNicknameFlow.getValue();
                dialogCompanion.getClass();
                String key3 = "user_nickname";
                // The single-line dialog's newInstance takes no length-style second number: only
                // the leading 0, the key pair, the current nickname and the shown text.
                RoleSingleLineInputDialog roleSingleLineInputDialog = RoleSingleLineInputDialog.Companion.newInstance(0, requestKey3, key3, value4, "智能体对我的称呼");
                RoleSingleLineInputDialog roleSingleLineInputDialog2 = roleSingleLineInputDialog;
                FragmentManager childFragmentManager3 = aiChatGroupSettingFragment.getChildFragmentManager();
                DialogShowKt.showIfAbsent(roleSingleLineInputDialog2, RoleSingleLineInputDialog.class, childFragmentManager3);
                break;
            }
            default: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                FragmentActivity requireContext2 = aiChatGroupSettingFragment.requireActivity();
                DialogBuilder alertBuilder2 = new AppAlertDialog.AlertBuilder(requireContext2);
                App.AppHolder.getClass();
                String[] strArr = new String[3];
                strArr[0] = App.getContext().getString(R.string.role_gender_male);
                strArr[1] = App.getContext().getString(R.string.role_gender_female);
                strArr[2] = App.getContext().getString(R.string.role_gender_unknown);
                // Item order fixes the choice indices: 0 male, 1 female, 2 unknown, all read from
                // resources through the App context. The selection goes to SettingDialogCallback
                // with tag 0.
                alertBuilder2.setItems(strArr, null, new SettingDialogCallback(aiChatGroupSettingFragment, (byte) 0));
                alertBuilder2.show();
                break;
            }
        }
    }
}
