/*
 * A Function0 that performs one action on a chat thread model for the thread page fragment, chosen
 * by mode. Modes 0 and 1 both pass the thread to the view model's handleThread. Mode 2 shows a
 * delete confirmation alert. Any other mode lowers the fragment's notification count by the
 * thread's unread dialog count.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment;
import com.velvoto.crucio.feature.ai_chat.chat_thread.ChatDeleteClickListener;
import com.velvoto.theme.dialog.AppAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThreadPageActionHandler implements Function0 {
    public final byte mode;
    public final AiChatThreadPageFragment fragment;
    public final AiChatThreadModel message;

    public ThreadPageActionHandler(AiChatThreadPageFragment fragment, AiChatThreadModel message, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        AiChatThreadModel message = this.message;
        AiChatThreadPageFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                AiChatThreadPageFragment.Companion companion = AiChatThreadPageFragment.companion;
                fragment.getViewModel().handleThread(message);
                return Unit.INSTANCE;
            case 1:
                AiChatThreadPageFragment.Companion companion2 = AiChatThreadPageFragment.companion;
                fragment.getViewModel().handleThread(message);
                return Unit.INSTANCE;
            case 2:
                AiChatThreadPageFragment.Companion companion3 = AiChatThreadPageFragment.companion;
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                builder.getParams().setMessage("确认删除吗？删除后，会清空历史记录哦～");
                builder.setNegativeButton(R.string.cancel, null);
                // The cancel button has no listener. Deletion happens only through a
                // ChatDeleteClickListener in mode 1 when the positive button is pressed.
                builder.setPositiveButton(R.string.delete, new ChatDeleteClickListener(fragment, message, (byte) 1));
                builder.show();
                return Unit.INSTANCE;
            default:
                AiChatThreadPageFragment.Companion companion4 = AiChatThreadPageFragment.companion;
                // The unread count is read from the model when this runs. For example, an unread
                // dialog count of 3 lowers the fragment's count by 3.
                fragment.decreaseNotifyCount(message.getInfo().getChatInfo().getUnreadDialogCount());
                return Unit.INSTANCE;
        }
    }
}
