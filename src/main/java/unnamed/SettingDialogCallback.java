package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment;

/**
 * The group-chat setting page's dialog buttons (the group twin of SettingDialogClickListener):
 * kind 0 saves the picked gender, any other kind confirms the chat reset and closes the page.
 */
public final class SettingDialogCallback implements DialogInterface.OnClickListener {
    public final byte kind;
    public final AiChatGroupSettingFragment fragment;

    public SettingDialogCallback(AiChatGroupSettingFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                // The options are male, female and unknown, in that order.
                String text = which != 0 ? which != 1 ? "unknown" : "female" : "male";
                this.fragment.getSettingViewModel().updateSetting("user_gender", text, new SharedLambda((byte) 27), new SharedLambda((byte) 27));
                return;
            }
            default:
                this.fragment.getDetailViewModel().resetChat();
                this.fragment.dismissAllowingStateLoss();
                return;
        }
    }
}
