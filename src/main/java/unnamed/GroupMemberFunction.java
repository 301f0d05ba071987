/*
 * Acts on an AiCharacterBean according to kind. Kind 0 opens that character's profile by its uuid.
 * Any other kind shows an alert dialog with a single item bound to a DeleteMemberAction for this
 * fragment and that character.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMemberFragment;
import com.velvoto.crucio.feature.ai_chat.chat_group_members.DeleteMemberAction;
import com.velvoto.theme.dialog.AppAlertDialog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class GroupMemberFunction implements Function1 {
    public final byte kind;
    public final AiChatGroupMemberFragment fragment;

    public GroupMemberFunction(AiChatGroupMemberFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        byte k = this.kind;
        AiChatGroupMemberFragment frag = this.fragment;
        // The argument must be an AiCharacterBean; anything else throws ClassCastException.
        AiCharacterBean bean = (AiCharacterBean) value;
        Object o = null;

        switch (k) {
            case 0: {
                // requireContext and requireActivity throw IllegalStateException when the fragment
                // is not attached, so this must run while it is attached.
                Context context = frag.requireContext();
                AiChatCharacterProfileFragment.Companion.start(context, bean.getUuid());
                o = Unit.INSTANCE;
                break;
            }

            default: {
                app.dialog2.DialogBuilder builder = new AppAlertDialog.AlertBuilder(frag.requireActivity());
                app.dialog2.Item item = new app.dialog2.Item("移出群聊", false, new DeleteMemberAction(frag, bean));
                builder.setItems(CollectionsKt.listOf(item), null);
                builder.show();
                // Both branches return Unit, so the result carries no information.
                o = Unit.INSTANCE;
                break;
            }
        }

        return o;
    }
}
