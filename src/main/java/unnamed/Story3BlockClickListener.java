/*
 * Handles clicks on a story block inside Story3BlockFragment, with two behaviours chosen by
 * switching_field. With 0, a logged-out user is sent to the landing screen, and a logged-in user
 * gets the block-cards dialog built from the reader's collection and story uuids and the block's
 * track. With any other value, the click is forwarded to the parent Story3ReaderFragment by method
 * name, and nothing happens when the parent is something else.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.story.story.block.StoryBlock;
import com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog;
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;


public final class Story3BlockClickListener implements View.OnClickListener {
    public final /* synthetic */ Story3BlockFragment fragment;
    public final /* synthetic */ StoryBlock story;
    /**
     * 0 selects the cards-dialog behaviour, and every other value selects the forward to the
     * reader.
     */
    public final /* synthetic */ byte switching_field;

    public Story3BlockClickListener(Story3BlockFragment fragment, StoryBlock story, byte i) {
        this.switching_field = i;
        this.fragment = fragment;
        this.story = story;
    }

    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                Story3BlockFragment fragment = this.fragment;
                StoryBlock story = this.story;
                // The login check comes first, so a logged-out user never reaches the dialog code
                // and only the landing screen starts.
                if (!AuthStore.Companion.getAccount().isLoggedIn()) {
                    LandingActivity.landingLauncher.start(fragment.requireContext());
                    return;
                }
                StoryBlockCardsDialog.StoryBlockCardsCompanion storyBlockCardsCompanion = StoryBlockCardsDialog.StoryBlockCardsCompanion;
                // The dialog is handed to the parent fragment's manager, not the block fragment's
                // own child manager, together with its class for showIfAbsent.
                DialogUtil.showIfAbsent(StoryBlockCardsDialog.StoryBlockCardsCompanion.newInstance(fragment.getReaderViewModel().getCollectionUuid(), fragment.getReaderViewModel().getStoryUuid(), story.getTrack()), StoryBlockCardsDialog.class, fragment.getParentFragmentManager());
                return;
            default:
                Story3BlockFragment fragment2 = this.fragment;
                StoryBlock story2 = this.story;
                Fragment parentFragment = fragment2.getParentFragment();
                // A null parent or a parent of another type yields null here, so the click is
                // silently dropped.
                Story3ReaderFragment story3ReaderFragment = parentFragment instanceof Story3ReaderFragment ? (Story3ReaderFragment) parentFragment : null;
                if (story3ReaderFragment != null) {
                    // The reader has no openAdRewardVideo in the tree (a reward-ad unlock, not written here): bound by name as written.
                    LibraryLambdasKt.callLibraryLambda(Story3ReaderFragment.class.getName(), "openAdRewardVideo", story3ReaderFragment, story2);
                    return;
                }
                return;
        }
    }
}
