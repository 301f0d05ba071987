/*
 * One click listener class serves several toolbar buttons. The kind byte picks which callback
 * method on the binder a click is forwarded to, and the callback is read from the binder at click
 * time.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileToolbarBinder;

public final class AiChatProfileToolbarClickListener implements View.OnClickListener {
    /**
     * Kind 0 calls onClose and 1 calls onShow; any other value calls onAttach with the clicked
     * view.
     */
    public final byte kind;
    public final AiChatProfileToolbarBinder binder;

    public AiChatProfileToolbarClickListener(AiChatProfileToolbarBinder aiChatProfileToolbarBinder, byte b) {
        this.kind = b;
        this.binder = aiChatProfileToolbarBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AiChatProfileToolbarBinder aiChatProfileToolbarBinder = this.binder;
        switch (this.kind) {
            case 0:
                aiChatProfileToolbarBinder.getCallback().onClose();
                return;
            case 1:
                aiChatProfileToolbarBinder.getCallback().onShow();
                return;
            default:
                PopupCallback popupCallback = aiChatProfileToolbarBinder.getCallback();
                // Only this branch uses the view, so it is null-checked before being passed to
                // onAttach.
                view.getClass();
                popupCallback.onAttach(view);
                return;
        }
    }
}
