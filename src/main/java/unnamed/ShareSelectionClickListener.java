/*
 * Click listener for the group share-selection screen. Kind 0 dismisses the fragment; any other
 * kind collects the chosen chats and opens the share screen. The share path reads the detail view
 * model's current state, the share view model's chats flow and the background color. It passes
 * these, with the group's bundle uuid, to AiChatShareFragment.Companion.start using the type
 * "group".
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group_share_selection.AiChatGroupShareSelectionFragment;
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

public final class ShareSelectionClickListener implements View.OnClickListener {

    public final byte kind;
    public final AiChatGroupShareSelectionFragment fragment;

    public ShareSelectionClickListener(AiChatGroupShareSelectionFragment aiChatGroupShareSelectionFragment, byte b) {
        this.kind = b;
        this.fragment = aiChatGroupShareSelectionFragment;
    }

    @Override
    public final void onClick(View view) {
        int backgroundColor;
        if (this.kind != 0) {
            AiChatGroupShareSelectionFragment.Companion companion = AiChatGroupShareSelectionFragment.Companion;
            AiChatGroupDetailViewModel detailViewModel = fragment.getDetailViewModel();
            AiChatGroupDetailState state = detailViewModel.getDetailData().getValue();
            // If there is no detail state yet, the click does nothing at all, not even a toast.
            if (state != null) {
                // Selected messages to share.
                List selected = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(
                        CollectionsKt.asSequence((Iterable) fragment.getShareViewModel().getChatsFlow().getValue()),
                        (Function1) new DefaultStringAction((byte) 6)), new DefaultStringAction((byte) 7)));
                // The chats are filtered with DefaultStringAction kind 6 and mapped with kind 7.
                // An empty result shows a toast asking the user to tick the conversations to
                // share, and nothing is opened.
                if (selected.isEmpty()) {
                    ToastUtils.showToast("请勾选要分享的对话");
                } else {
                    AiChatShareFragment.Companion companion2 = AiChatShareFragment.Companion;
                    Context context = fragment.requireContext();
                    String groupId = detailViewModel.getStateHolder().getBundleUuid();
                    List roles = state.getChatInfo().getActiveCharacters();
                    // A null color falls back to the fixed value -15395563.
                    Integer color = detailViewModel.getBackgroundColor().getValue();
                    if (color != null) {
                        backgroundColor = color.intValue();
                    } else {
                        backgroundColor = -15395563;
                    }
                    // Roles are the chat's active characters, and the fifth argument is passed as
                    // null.
                    companion2.start(context, "group", groupId, roles, null, backgroundColor, selected);
                }
            }
        } else {
            AiChatGroupShareSelectionFragment.Companion companion3 = AiChatGroupShareSelectionFragment.Companion;
            // dismissAllowingStateLoss closes the dialog even after its state has been saved,
            // where a plain dismiss would throw.
            fragment.dismissAllowingStateLoss();
        }
    }
}
