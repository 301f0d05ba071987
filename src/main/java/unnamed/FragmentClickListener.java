/*
 * Handles clicks for three fragment types. Each constructor sets one fragment reference and leaves
 * the other two null, and onClick picks a branch by which reference is set. The story block branch
 * runs first and ignores the mode byte entirely. The green mode branch handles modes 0 and 1.
 * Every other case falls to the final switch, which uses the invite tab fragment. All three
 * branches read the login state or the fragments at click time, not at construction.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabFragment;
import com.velvoto.crucio.feature.greenmode.GreenModeFragment;
import com.velvoto.crucio.feature.greenmode.GreenModePasswordActivity;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel;
import com.velvoto.crucio.feature.story.story.block.StoryBlock;
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment;
import com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog;

/**
 * Two modes. 0 finishes the host activity, and any other value calls toggleDisplay(true) on the
 * lazily created search panel view model. For the green mode fragment, 0 finishes the host
 * activity and 1 is its done button. For the story block fragment, 0 is the free-card button: it
 * opens the free-card sheet in the fragment's child manager (whose "StoryBlockCards.Key" result
 * reloads the lock), after login.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final byte switching_field;
    public final AiChatInviteTabFragment fragment;
    public final GreenModeFragment greenModeFragment;
    public final StoryBlockFragment storyBlockFragment;

    public FragmentClickListener(AiChatInviteTabFragment aiChatInviteTabFragment, byte mode) {
        this.switching_field = mode;
        this.fragment = aiChatInviteTabFragment;
        this.greenModeFragment = null;
        this.storyBlockFragment = null;
    }

    public FragmentClickListener(GreenModeFragment greenModeFragment, byte mode) {
        this.switching_field = mode;
        this.fragment = null;
        this.greenModeFragment = greenModeFragment;
        this.storyBlockFragment = null;
    }

    public FragmentClickListener(StoryBlockFragment storyBlockFragment, byte mode) {
        this.switching_field = mode;
        this.fragment = null;
        this.greenModeFragment = null;
        this.storyBlockFragment = storyBlockFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        byte b = this.switching_field;
        AiChatInviteTabFragment fragment = this.fragment;
        GreenModeFragment greenModeFragment = this.greenModeFragment;

        StoryBlockFragment storyBlockFragment = this.storyBlockFragment;
        if (storyBlockFragment != null) {
            // A logged-out click only starts the landing screen and returns. The sheet opens only
            // on a later click made while logged in.
            if (!AuthStore.Companion.getAccount().isLoggedIn()) {
                LandingActivity.landingLauncher.start(storyBlockFragment.requireContext());
                return;
            }
            StoryBlock block = storyBlockFragment.getStoryData();
            // The collection uuid and story uuid come from the view model's repository. The track
            // is null when getStoryData returns null.
            StoryBlockCardsDialog dialog = StoryBlockCardsDialog.newInstance(
                    storyBlockFragment.getViewModel().getStoryRepository().getStoryComposite().getCollection().getUuid(),
                    storyBlockFragment.getViewModel().getStoryRepository().getStoryUuid(),
                    block != null ? block.getTrack() : null);
            DialogUtil.showIfAbsent(dialog, StoryBlockCardsDialog.class, storyBlockFragment.getChildFragmentManager());
            return;
        }

        if (greenModeFragment != null) {
            switch (b) {
                case 0:
                    // Finishes the whole host activity, not just this fragment.
                    greenModeFragment.requireActivity().finish();
                    return;
                case 1:
                    // Logged-out users sign in first; the launcher's result (ListenerDispatcher
                    // kind 10) then opens the password screen.
                    if (!AuthStore.Companion.getAccount().isLoggedIn()) {
                        greenModeFragment.getActivityLauncher().launch(LandingActivity.landingLauncher.buildIntent(greenModeFragment.requireContext(), null, null, null));
                        return;
                    }
                    GreenModePasswordActivity.Companion.startActivity(greenModeFragment.requireActivity());
                    return;
            }
        }

        // Reached when neither the story nor the green mode fragment is set, or when a green mode
        // listener has a mode other than 0 or 1.
        switch (b) {
            case 0:
                AiChatInviteTabFragment.Companion companion = AiChatInviteTabFragment.Companion;
                fragment.requireActivity().finish();
                return;
            // Every mode other than 0 lands here, not only 1.
            default:
                AiChatInviteTabFragment.Companion companion2 = AiChatInviteTabFragment.Companion;
                fragment.getSearchPanelViewModel().toggleDisplay(true);
                return;
        }
    }
}
