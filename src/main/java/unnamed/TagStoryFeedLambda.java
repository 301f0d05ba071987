/*
 * Holds one of several no-argument actions on a TagStoryFeedFragment, picked by kind. Kind 0
 * reports an empty, non-final data load to the page loader. Kind 1 builds a story feed adapter
 * wired back to the fragment. Every other kind asks the page loader to reload.
 */
package unnamed;

import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedAdapter;
import com.velvoto.crucio.feature.tag.feed.TagStoryFeedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TagStoryFeedLambda implements Function0 {
    public final byte kind;
    public final TagStoryFeedFragment fragment;

    public TagStoryFeedLambda(TagStoryFeedFragment fragment, byte b) {
        this.kind = b;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        TagStoryFeedFragment fragment = this.fragment;
        switch (b) {
            case 0:
                // Passes null data and false, which reports that nothing was loaded on this call.
                fragment.pageLoader.onDataLoaded(fragment, null, null, false);
                break;
            case 1:
                TagStoryFeedFragment.Companion companion = TagStoryFeedFragment.Companion;
                StoryFeedAdapter storyFeedAdapter = new StoryFeedAdapter();
                // The bytes 19 and 20 pick which action the shared consumer and dispatcher classes
                // run for this adapter.
                storyFeedAdapter.setBindingConsumer(new BindingConsumer(fragment, storyFeedAdapter, (byte) 19));
                storyFeedAdapter.setActionDispatcher(new ActionDispatcher5(fragment, (byte) 20));
                // Only this kind returns the adapter; the other kinds return Unit.
                return storyFeedAdapter;
            case 2:
                fragment.pageLoader.requestReload(false);
                break;
            // Matches case 2: any kind other than 0 or 1 requests a reload with the same false
            // flag.
            default:
                fragment.pageLoader.requestReload(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
