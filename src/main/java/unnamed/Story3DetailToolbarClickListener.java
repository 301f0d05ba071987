/*
 * Handles clicks on the story-detail toolbar, reaching the Story3DetailFragment through the
 * binder's callback, which must be a ToolbarCallback or the cast throws. With switching_field 0
 * the click collapses the detail view through setExpanded(false, false). With any other value it
 * opens Story3ShareActivity, but only when the reader has a next-story context. The share config
 * carries "story_detail", "collection", the next context's collection uuid and true.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailToolbarBinder;
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity;
import com.velvoto.crucio.feature.story3.share.Story3ShareConfig;

public final class Story3DetailToolbarClickListener implements View.OnClickListener {
    public final /* synthetic */ Story3DetailToolbarBinder binder;
    public final /* synthetic */ byte switching_field;

    public Story3DetailToolbarClickListener(Story3DetailToolbarBinder story3DetailToolbarBinder, byte i) {
        this.switching_field = i;
        this.binder = story3DetailToolbarBinder;
    }

    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                Story3DetailFragment story3DetailFragment = ((Story3DetailFragment.ToolbarCallback) this.binder.getCallback()).getFragment();
                Story3DetailFragment.Companion story3DetailCompanion = Story3DetailFragment.Companion;
                // Both flags are false, which requests the collapsed state.
                story3DetailFragment.getUiViewModel().setExpanded(false, false);
                return;
            default:
                Story3DetailFragment story3DetailFragment2 = ((Story3DetailFragment.ToolbarCallback) this.binder.getCallback()).getFragment();
                Story3DetailFragment.Companion story3DetailCompanion2 = Story3DetailFragment.Companion;
                Story3ContextModel nextStoryContext = story3DetailFragment2.getReaderViewModel().getNextStoryContext();
                // The next-story context is required because it supplies the collection uuid.
                // Without it the share click does nothing.
                if (nextStoryContext != null) {
                    // The detail page's story comes from the reader's detail/about state (its story
                    // context); without it, or its story and uuid, it falls back to the reader's story
                    // uuid.
                    Story3ContextModel detailContext = story3DetailFragment2.getReaderViewModel().getStoryContextState().getValue();
                    StoryBean story;
                    String storyUuid;
                    if (detailContext == null || (story = detailContext.getStory()) == null || (storyUuid = story.getUuid()) == null) {
                        storyUuid = story3DetailFragment2.getReaderViewModel().getStoryUuid();
                    }
                    Story3ShareActivity.Companion companion = Story3ShareActivity.Companion;
                    Context context = story3DetailFragment2.requireContext();
                    // requireContext throws IllegalStateException if the fragment is not attached,
                    // so the share screen starts only from a live fragment.
                    context.getClass();
                    // The story uuid comes from the detail context or the fallback, and the
                    // collection uuid comes from the next-story context.
                    Story3ShareActivity.Companion.start(context, storyUuid, new Story3ShareConfig("story_detail", "collection", nextStoryContext.getCollection().getUuid(), true));
                    return;
                }
                return;
        }
    }
}
