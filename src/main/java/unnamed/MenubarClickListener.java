/*
 * Handles clicks on the group chat detail menubar by forwarding them to the binder's callback,
 * with the id byte choosing the action: 0 opens model settings and any other value opens the share
 * selection with a null argument. The callback is cast to the activity's GroupMenubarHostImpl, so
 * any other host fails with a ClassCastException on click.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailMenubarBinder;

public final class MenubarClickListener implements View.OnClickListener {
    public final byte $id;
    public final AiChatGroupDetailMenubarBinder this$0;

    public /* synthetic */ MenubarClickListener(AiChatGroupDetailMenubarBinder aiChatGroupDetailMenubarBinder, byte b) {
        this.$id = b;
        this.this$0 = aiChatGroupDetailMenubarBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MenubarHost menubarHost;
        switch (this.$id) {
            case 0:
                ((AiChatGroupDetailActivity.GroupMenubarHostImpl) this.this$0.getCallback()).onModelSettingClick();
                return;
            default:
                menubarHost = this.this$0.getCallback();
                AiChatGroupDetailActivity.GroupMenubarHostImpl groupMenubarHostImpl = (AiChatGroupDetailActivity.GroupMenubarHostImpl) menubarHost;
                // The share action runs on the activity held in the host's outer field, not on the
                // host itself.
                AiChatGroupDetailActivity aiChatGroupDetailActivity = groupMenubarHostImpl.outer;
                AiChatGroupDetailActivity.Companion aiChatGroupDetailConstants = AiChatGroupDetailActivity.Companion;
                aiChatGroupDetailActivity.showShareSelection(null);
                return;
        }
    }
}
