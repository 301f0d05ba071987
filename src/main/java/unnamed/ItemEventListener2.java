package unnamed;

import android.view.View;

/**
 * Item lifecycle callbacks for chat items; every method has an empty default, so implementers
 * override only the hooks they need.
 */
public interface ItemEventListener2 {
    default void onItemAttached(AiChatItemModel.Chat chat) {
    }

    default void onItemBound(AiChatItemModel.Chat chat) {
    }

    default void onItemDetached(AiChatItemModel.Chat chat) {
    }

    default void onItemRemoved(AiChatItemModel.Chat chat) {
    }

    default void onItemReleased(AiChatItemModel.Chat chat) {
    }

    /** A tap on a chat row in share mode (MultiActionClickListener2 case 2). */
    default void onChatClick(AiChatItemModel.Chat chat) {
    }

    default void onItemStarted(AiChatItemModel.Chat chat) {
    }

    default void onItemStopped(AiChatItemModel.Chat chat) {
    }

    default void onItemUpdated(AiChatItemModel.Chat chat) {
    }

    default void onItemViewBound(View view, AiChatItemModel.Chat item) {
    }

    default void onListChanged() {
    }

    /**
     * A tap on one of a reply's action controls (ActionClickListener case 30): 0 edit, 1 regenerate,
     * 2 continue, 3 ideal reply, 4 voice, 5 inner voice.
     */
    default void onChatAction(AiChatItemModel.Chat chat, int action) {
    }

    /** Tap on the avatar of a message whose character role allows it (TaggedClickListener2 case 2). */
    default void onTextClick() {
    }
}
