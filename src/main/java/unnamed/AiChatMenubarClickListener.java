/*
 * Routes clicks from the chat detail menu bar to the activity behind the binder's callback, and
 * the id byte fixed at construction picks the action. Every branch casts the binder's callback to
 * SkinConfigListener, so a binder built with another callback type throws ClassCastException on
 * click. Id 0 goes back and id 1 opens a two-entry share popup. Ids 2 and 3 toggle the like state,
 * and id 4 and any other value open the profile on tab index 1.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailAction;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailMenubarBinder;

import java.util.ArrayList;

public final class AiChatMenubarClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value above 4 runs the same code as 4.
     */
    public final byte id;
    public final AiChatSingleDetailMenubarBinder binder;

    public AiChatMenubarClickListener(AiChatSingleDetailMenubarBinder aiChatSingleDetailMenubarBinder, byte b) {
        this.id = b;
        this.binder = aiChatSingleDetailMenubarBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.id;
        AiChatSingleDetailMenubarBinder binder = this.binder;
        switch (type) {
            case 0:
                ((AiChatSingleDetailActivity.SkinConfigListener) binder.getCallback()).onBackClick();
                return;
            case 1:
                Object callback = binder.getCallback();
                AiChatSingleDetailActivity activity = ((AiChatSingleDetailActivity.SkinConfigListener) callback).activity;
                AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
                // The popup is built only when the current detail state has a value; on null the
                // click does nothing.
                AiChatSingleDetailState value = activity.getViewModel2().getDetailState().getValue();
                if (value != null) {
                    PopupMenu2 popupMenu = new CenterPopupMenu2(activity);
                    // The dispatcher receives the state read at click time together with the
                    // activity.
                    ActionDispatcher4 actionDispatcher = new ActionDispatcher4(activity, value, (byte) 4);
                    AiChatSingleDetailAction shareAction = new AiChatSingleDetailAction(activity, (byte) 1);
                    CenterPopupMenu2.Companion companion2 = CenterPopupMenu2.Companion;
                    // Entry ids 0 and 1 tell the two share options apart; their labels are shown
                    // as written.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(new PopupMenu2.PopupMenuEntity(0, "分享智能体"));
                    arrayList.add(new PopupMenu2.PopupMenuEntity(1, "分享聊天记录"));
                    popupMenu.setEntities(arrayList);
                    // One LambdaDispatcher wraps both the state-bound dispatcher and the share
                    // action, so a single item-click callback can reach either of them.
                    popupMenu.setItemClickListener((kotlin.jvm.functions.Function2) new LambdaDispatcher(actionDispatcher, shareAction, (byte) 1));
                    // The popup is anchored on the clicked view; the -20 offset is converted from
                    // dp to pixels so it scales with screen density.
                    popupMenu.show(view, DimenUtils.dpToPx(-20), 0, 48, false);
                    return;
                }
                return;
            // Ids 2 and 3 run identical code, and both flip the like state through the detail view
            // model.
            case 2:
                AiChatSingleDetailActivity activity2 = ((AiChatSingleDetailActivity.SkinConfigListener) binder.getCallback()).activity;
                AiChatSingleDetailActivity.Companion companion3 = AiChatSingleDetailActivity.Companion;
                activity2.getViewModel2().toggleLike();
                return;
            case 3:
                AiChatSingleDetailActivity activity3 = ((AiChatSingleDetailActivity.SkinConfigListener) binder.getCallback()).activity;
                AiChatSingleDetailActivity.Companion companion4 = AiChatSingleDetailActivity.Companion;
                activity3.getViewModel2().toggleLike();
                return;
            case 4:
                AiChatSingleDetailActivity activity4 = ((AiChatSingleDetailActivity.SkinConfigListener) binder.getCallback()).activity;
                AiChatSingleDetailActivity.Companion companion5 = AiChatSingleDetailActivity.Companion;
                // The tab index is set before showAiChatProfile, so the profile already has tab 1
                // selected when it appears.
                activity4.getProfileViewModel().setTabIndex(1);
                activity4.showAiChatProfile();
                return;
            // Any id other than 0 to 4 behaves exactly like id 4.
            default:
                AiChatSingleDetailActivity activity5 = ((AiChatSingleDetailActivity.SkinConfigListener) binder.getCallback()).activity;
                AiChatSingleDetailActivity.Companion companion6 = AiChatSingleDetailActivity.Companion;
                activity5.getProfileViewModel().setTabIndex(1);
                activity5.showAiChatProfile();
                return;
        }
    }
}
