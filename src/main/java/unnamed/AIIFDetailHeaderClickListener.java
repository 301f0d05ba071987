/*
 * Handles clicks on a story header and picks one of two actions from a type byte fixed at
 * construction: showing the co-writers dialog for the story's collection, or opening the author's
 * profile. Both branches reach the host fragment through the component's callback, which must be
 * an AIIFDetailFragment.HeaderCallback. The story supplies the collection and author UUIDs.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailHeaderComponent;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog;

public final class AIIFDetailHeaderClickListener implements View.OnClickListener {
    // 0 opens the co-writers dialog, any other value opens the author's profile
    public final byte type;
    public final AIIFDetailHeaderComponent component;
    public final StoryComposite story;

    public AIIFDetailHeaderClickListener(AIIFDetailHeaderComponent component, StoryComposite story, byte type) {
        this.type = type;
        this.component = component;
        this.story = story;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AIIFDetailHeaderComponent aIIFDetailHeaderComponent = this.component;
                FollowingsMappingCollector scrollListener = aIIFDetailHeaderComponent.callback;
                CollectionBean collection = this.story.getCollection();
                UserBean author = this.story.getAuthor();
                // The callback field is declared as FollowingsMappingCollector but is cast here,
                // so a callback of any other type throws ClassCastException.
                AIIFDetailFragment.HeaderCallback scrollListener2 = (AIIFDetailFragment.HeaderCallback) scrollListener;
                // Each getClass() call throws NullPointerException on a null reference, so a
                // missing callback, collection or author fails before the dialog is built.
                scrollListener2.getClass();
                collection.getClass();
                author.getClass();
                // The dialog is shown on the parent fragment manager of the header's fragment,
                // with the CollectionCoWritersDialog class passed alongside it.
                DialogUtil.show(CollectionCoWritersDialog.Companion.newInstance(collection.getUuid(), author.getUuid()), CollectionCoWritersDialog.class, scrollListener2.getFragment().getParentFragmentManager());
                return;
            default:
                AIIFDetailHeaderComponent aIIFDetailHeaderComponent2 = this.component;
                FollowingsMappingCollector scrollListener3 = aIIFDetailHeaderComponent2.callback;
                UserBean author2 = this.story.getAuthor();
                AIIFDetailFragment.HeaderCallback scrollListener4 = (AIIFDetailFragment.HeaderCallback) scrollListener3;
                scrollListener4.getClass();
                author2.getClass();
                ProfileUserFragment.Companion companion = ProfileUserFragment.Companion;
                // requireContext() throws IllegalStateException when the fragment is not attached,
                // so the profile is opened only from an attached fragment.
                Context requireContext = scrollListener4.getFragment().requireContext();
                requireContext.getClass();
                ProfileUserFragment.Companion.start(requireContext, author2.getUuid());
                return;
        }
    }
}
