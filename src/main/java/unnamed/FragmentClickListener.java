package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabFragment;
import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel;

/**
 * Two modes. 0 finishes the host activity, and any other value calls toggleDisplay(true) on the
 * lazily created search panel view model.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final byte switching_field;
    public final AiChatInviteTabFragment fragment;

    public FragmentClickListener(AiChatInviteTabFragment aiChatInviteTabFragment, byte mode) {
        this.switching_field = mode;
        this.fragment = aiChatInviteTabFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        byte b = this.switching_field;
        AiChatInviteTabFragment fragment = this.fragment;

        switch (b) {
            case 0:
                AiChatInviteTabFragment.Companion companion = AiChatInviteTabFragment.Companion;
                // requireActivity throws if the fragment is no longer attached.
                fragment.requireActivity().finish();
                return;
            default:
                AiChatInviteTabFragment.Companion companion2 = AiChatInviteTabFragment.Companion;
                ((SearchPanelDisplayViewModel) fragment.searchPanelViewModelLazy.getValue()).toggleDisplay(true);
                return;
        }
    }
}
