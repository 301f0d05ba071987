/*
 * Click handler for the AI chat invite search screen whose action is fixed by a byte given at
 * construction. Mode 0 sends a back press through the host activity's dispatcher. Any other mode
 * sets the search view model's query state to an empty string. The guard for that trims an empty
 * literal, so it always passes.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchFragment;
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchViewModel;

import kotlin.text.StringsKt;

public final class AiChatInviteSearchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 means back, and every other value means clearing the query.
     */
    public final byte mode;
    public final AiChatInviteSearchFragment fragment;

    public AiChatInviteSearchClickListener(AiChatInviteSearchFragment aiChatInviteSearchFragment, byte b) {
        this.mode = b;
        this.fragment = aiChatInviteSearchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AiChatInviteSearchFragment.Companion companion = AiChatInviteSearchFragment.Companion;
                // requireActivity throws if the fragment is not attached, so clicks must arrive
                // while it is attached.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default: {
                AiChatInviteSearchFragment.Companion companion = AiChatInviteSearchFragment.Companion;
                AiChatInviteSearchViewModel viewModel = this.fragment.getSearchViewModel();
                if (StringsKt.trim("").toString().length() == 0) {
                    viewModel.getQueryState().setValue("");
                }
                return;
            }
        }
    }
}
