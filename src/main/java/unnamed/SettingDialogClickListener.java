/*
 * Handles taps in two dialogs of the single-chat settings fragment; the byte given at construction
 * chooses which. Byte 0 clears the detail view model's memory and dismisses the fragment. Any
 * other byte saves the tapped choice as the user_gender setting.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final byte classId;
    public final AiChatSingleSettingFragment fragment;

    public SettingDialogClickListener(AiChatSingleSettingFragment aiChatSingleSettingFragment, byte b) {
        this.classId = b;
        this.fragment = aiChatSingleSettingFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.classId) {
            case 0:
                AiChatSingleSettingFragment.Companion companion = AiChatSingleSettingFragment.Companion;
                this.fragment.getDetailViewModel().clearMemory();
                // dismissAllowingStateLoss lets the dismissal go through even after the fragment's
                // state has been saved.
                this.fragment.dismissAllowingStateLoss();
                return;
            default:
                AiChatSingleSettingFragment.Companion companion2 = AiChatSingleSettingFragment.Companion;
                // Maps the tapped item index to a value: 0 is male, 1 is female, and anything
                // else, such as a negative button code, is unknown.
                String text = which != 0 ? which != 1 ? "unknown" : "female" : "male";
                this.fragment.saveSetting("user_gender", text, new SharedLambda((byte) 9));
                return;
        }
    }
}
