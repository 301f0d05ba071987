/*
 * Handles clicks on the AI chat detail toolbar, choosing the action by kind. Every branch reaches
 * the activity through the binder's callback cast to PlaceholderListener, so a callback of any
 * other type makes a click throw ClassCastException. Kinds 0 and 1 open the profile on its first
 * tab, kind 2 triggers back navigation, and any other kind opens the settings.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailToolbarBinder;

public final class ToolbarClickListener2 implements View.OnClickListener {
    public final AiChatSingleDetailToolbarBinder binder;
    public final byte kind;

    public ToolbarClickListener2(AiChatSingleDetailToolbarBinder aiChatSingleDetailToolbarBinder, byte b) {
        this.kind = b;
        this.binder = aiChatSingleDetailToolbarBinder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AiChatSingleDetailActivity aiChatSingleDetailActivity = ((AiChatSingleDetailActivity.PlaceholderListener) this.binder.callback).activity;
                AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
                // The tab index is set to 0 before the profile is shown so it opens on the first
                // tab whatever tab was selected earlier.
                aiChatSingleDetailActivity.getProfileViewModel().setTabIndex(0);
                aiChatSingleDetailActivity.showAiChatProfile();
                return;
            case 1:
                AiChatSingleDetailActivity aiChatSingleDetailActivity2 = ((AiChatSingleDetailActivity.PlaceholderListener) this.binder.callback).activity;
                AiChatSingleDetailActivity.Companion companion2 = AiChatSingleDetailActivity.Companion;
                aiChatSingleDetailActivity2.getProfileViewModel().setTabIndex(0);
                aiChatSingleDetailActivity2.showAiChatProfile();
                return;
            // Back goes through the OnBackPressedDispatcher, so registered back callbacks get the
            // chance to handle it first.
            case 2:
                ((AiChatSingleDetailActivity.PlaceholderListener) this.binder.callback).activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                AiChatSingleDetailActivity aiChatSingleDetailActivity3 = ((AiChatSingleDetailActivity.PlaceholderListener) this.binder.callback).activity;
                AiChatSingleDetailActivity.Companion companion3 = AiChatSingleDetailActivity.Companion;
                aiChatSingleDetailActivity3.showAiChatSetting();
                return;
        }
    }
}
