/*
 * One-argument function for the group chat detail screen. It takes a message uuid string and acts
 * according to the type byte. Type 0 removes that message through the activity's view model. Any
 * other type opens a confirmation alert whose positive button runs DialogActionClickListener type
 * 5 with the stored chat item; on that path the uuid is only null-checked, not passed on.
 */
package unnamed;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.theme.dialog.AppAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupDetailLambda implements Function1 {
    public final byte type;
    public final AiChatGroupDetailActivity activity;
    /**
     * Chat item handed to the dialog's positive-button listener; only the non-zero branch reads
     * it.
     */
    public final AiChatItemModel.Chat callback;

    public GroupDetailLambda(AiChatGroupDetailActivity aiChatGroupDetailActivity, AiChatItemModel.Chat chat, byte b) {
        this.type = b;
        this.activity = aiChatGroupDetailActivity;
        this.callback = chat;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.type;
        AiChatItemModel.Chat callback = this.callback;
        AiChatGroupDetailActivity activity = this.activity;
        String uuid = (String) obj;
        switch (b) {
            case 0:
                // getClass() throws NullPointerException for a null argument before any work is
                // done.
                uuid.getClass();
                AiChatGroupDetailActivity.Companion companion = AiChatGroupDetailActivity.Companion;
                activity.getViewModel().removeMessage(uuid);
                return Unit.INSTANCE;
            default:
                uuid.getClass();
                // The alert gets a fixed confirmation message and a cancel button with no
                // listener, so cancel only closes it; the positive button is set up below.
                app.dialog2.DialogBuilder builder = new AppAlertDialog.AlertBuilder(activity);
                app.dialog2.DialogParams alertDialogParams = builder.getParams();
                alertDialogParams.setMessage("回溯会清除该条对话后的内容，确认继续吗？");
                builder.setNegativeButton(R.string.cancel, null);
                DialogActionClickListener dialogActionClickListener = new DialogActionClickListener(activity, callback, (byte) 5);
                alertDialogParams.setPositiveText("确认");
                alertDialogParams.setPositiveListener(dialogActionClickListener);
                // show is called last, after the message and both buttons are set.
                builder.show();
                return Unit.INSTANCE;
        }
    }
}
