package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailAsideViewHolder;
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailTextRightViewHolder;
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailTextViewHolder;

/**
 * Long-click handler used by three chat view holder types. kind selects the branch, but each
 * branch passes the pressed view and the chat item to the presenter's onBindView and reports the
 * press as handled.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final byte kind;
    public final ViewBindingListener presenter;
    public final AiChatItemModel.Chat item;

    public LongClickListener(ViewBindingListener presenter, AiChatItemModel.Chat item, byte b) {
        // Kinds 0 and 1 have their own branches; any other value takes the default branch.
        this.kind = b;
        this.presenter = presenter;
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        byte b = this.kind;
        AiChatItemModel.Chat chat = this.item;
        ViewBindingListener viewBindingListener = this.presenter;
        switch (b) {
            case 0:
                AiChatGroupDetailAsideViewHolder.Companion companion = AiChatGroupDetailAsideViewHolder.Companion;
                // getClass acts only as a null check, throwing NullPointerException before the
                // presenter can receive a null view.
                view.getClass();
                viewBindingListener.onBindView(view, chat);
                // Returning true tells Android the long press was consumed.
                return true;
            case 1:
                AiChatGroupDetailTextRightViewHolder.Companion companion2 = AiChatGroupDetailTextRightViewHolder.Companion;
                view.getClass();
                viewBindingListener.onBindView(view, chat);
                return true;
            default:
                int i = AiChatGroupDetailTextViewHolder.TYPE_DEFAULT;
                view.getClass();
                viewBindingListener.onBindView(view, chat);
                return true;
        }
    }
}
