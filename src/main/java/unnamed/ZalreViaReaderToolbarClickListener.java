/*
 * Handles the reader toolbar's buttons, with the action byte picking what a click does. Every
 * branch reaches the reader fragment through the component's toolbar callback, which must be a
 * ZalreViaReaderFragment.ToolbarCallbackImpl or the cast fails. The actions close the activity,
 * switch to the detail state, open the more dialog, like the story, open comments, or subscribe to
 * the collection. Liking and subscribing need a logged-in user and otherwise start LandingActivity
 * instead.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;
import com.velvoto.crucio.feature.ai_quest.reader.component.ZalreViaReaderToolbarComponent;
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaReaderMoreDialog;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment;


public final class ZalreViaReaderToolbarClickListener implements View.OnClickListener {
    public final byte action;
    public final ZalreViaReaderToolbarComponent component;

    public ZalreViaReaderToolbarClickListener(ZalreViaReaderToolbarComponent zalreViaReaderToolbarComponent, byte action) {
        this.action = action;
        this.component = zalreViaReaderToolbarComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ZalreViaReaderToolbarComponent zalreViaReaderToolbarComponent = this.component;
        switch (this.action) {
            case 0:
                ((ZalreViaReaderFragment.ToolbarCallbackImpl) zalreViaReaderToolbarComponent.getToolbarCallback()).getFragment().requireActivity().finish();
                return;
            case 1:
                ZalreViaReaderFragment fragment = ((ZalreViaReaderFragment.ToolbarCallbackImpl) zalreViaReaderToolbarComponent.getToolbarCallback()).getFragment();
                // Sets the view model's displayed state to the ViewState2.Detail singleton;
                // nothing on screen is changed directly here.
                fragment.getViewModel().displayState(ViewState2.Detail.INSTANCE);
                return;
            case 2:
                ((ZalreViaReaderFragment.ToolbarCallbackImpl) zalreViaReaderToolbarComponent.getToolbarCallback()).getClass();
                final ZalreViaReaderFragment fragment2 = ((ZalreViaReaderFragment.ToolbarCallbackImpl) zalreViaReaderToolbarComponent.getToolbarCallback()).getFragment();
                // The more dialog opens only while the UI state is a ViewState2.Reader; in any
                // other state the click is ignored.
                if (fragment2.getViewModel().getUiState().getValue() instanceof ViewState2.Reader) {
                    int showMode = DialogShowKt.showMode;
                    ZalreViaReaderMoreDialog.Companion.getClass();
                    // The dialog is shown through the reader fragment's parent fragment manager,
                    // not its child manager.
                    DialogShowKt.showIfAbsent(new ZalreViaReaderMoreDialog(), ZalreViaReaderMoreDialog.class, fragment2.getParentFragmentManager());
                    return;
                }
                return;
            case 3:
                ZalreViaReaderFragment fragment3 = ((ZalreViaReaderFragment.ToolbarCallbackImpl) zalreViaReaderToolbarComponent.getToolbarCallback()).getFragment();
                // Only a logged-in user can toggle the like; anyone else is sent to the landing
                // screen, and the like state stays unchanged.
                if (AuthStore.getInstance().isLoggedIn()) {
                    fragment3.getViewModel().toggleStoryLike();
                    return;
                }
                LandingActivity.Companion companion5 = LandingActivity.INSTANCE;
                Context requireContext = fragment3.requireContext();
                companion5.start(requireContext);
                return;
            case 4:
                ((ZalreViaReaderFragment.ToolbarCallbackImpl) zalreViaReaderToolbarComponent.getToolbarCallback()).getClass();
                StoryCommentPage2Fragment.Launcher companion7 = StoryCommentPage2Fragment.Launcher;
                ZalreViaReaderFragment fragment4 = ((ZalreViaReaderFragment.ToolbarCallbackImpl) zalreViaReaderToolbarComponent.getToolbarCallback()).getFragment();
                Context requireContext2 = fragment4.requireContext();
                StoryComposite storyComposite = fragment4.getViewModel().getRepository().getComposite();
                companion7.getClass();
                // Comments open from the repository's current composite, so they belong to the
                // story loaded in the reader.
                companion7.openComment(requireContext2, storyComposite, true);
                return;
            default:
                ZalreViaReaderFragment fragment5 = ((ZalreViaReaderFragment.ToolbarCallbackImpl) zalreViaReaderToolbarComponent.getToolbarCallback()).getFragment();
                if (AuthStore.getInstance().isLoggedIn()) {
                    CollectionBean collectionBean = fragment5.getViewModel().getRepository().getComposite().getCollection();
                    // The reported flag is the negation of the current subscription, so it
                    // describes the state after the toggle on the next line; for example, an
                    // unsubscribed collection reports true. The report runs before the toggle,
                    // which is why it still reads the old value.
                    StoryAnalytics.reportStorySubscribeClick(collectionBean.getUuid(), "作品顶部", !collectionBean.isSubscribed());
                    fragment5.getViewModel().toggleCollectionSubscribe();
                    return;
                }
                LandingActivity.Companion companion9 = LandingActivity.INSTANCE;
                Context requireContext3 = fragment5.requireContext();
                companion9.start(requireContext3);
                return;
        }
    }
}
