/*
 * Callback interface whose default methods do nothing beyond rejecting null: getClass on a null
 * argument throws NullPointerException, while onUnbind accepts anything.
 */
package unnamed;

import android.view.View;

public interface ViewBindingListener {

    default void onBind(AiChatItemModel.Chat data) {
        data.getClass();
    }

    default void onUnbind(AiChatItemModel.Chat data) {
    }

    default void onBindView(View view, AiChatItemModel.Chat data) {
        data.getClass();
    }

    default void onAttached(UgcCharacterBean ugcCharacter) {
        ugcCharacter.getClass();
    }
}
