/*
 * Long-click handler for a chat message view. It passes the view and its Chat item to the
 * presenter and always consumes the event. Kind 0 is used for right-side text holders and any
 * other kind for the plain text holder. Both paths make the same presenter call.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextRightViewHolder;
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextViewHolder;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final byte kind;
    public final ItemEventListener2 presenter;
    public final AiChatItemModel.Chat item;

    public MessageLongClickListener(ItemEventListener2 presenter, AiChatItemModel.Chat item, byte kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        byte kind = this.kind;
        AiChatItemModel.Chat item = this.item;
        ItemEventListener2 presenter = this.presenter;
        // Returning true in both branches stops the long click from also firing a normal click.
        switch (kind) {
            case 0:
                AiChatSingleDetailTextRightViewHolder.Companion companion = AiChatSingleDetailTextRightViewHolder.Companion;
                presenter.onItemViewBound(view, item);
                return true;
            default:
                // Reads a static of the text view holder; the value itself is not used in this
                // branch.
                int i = AiChatSingleDetailTextViewHolder.INITIAL_VALUE;
                presenter.onItemViewBound(view, item);
                return true;
        }
    }
}
