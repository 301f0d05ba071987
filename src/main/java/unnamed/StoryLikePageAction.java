/*
 * A single no-argument callback type backs several actions of the liked-stories page fragment,
 * chosen by the $opcode byte. Code 0 resets the empty view, 1 refreshes the page loader and 2
 * loads the next page. Any other value builds the page adapter, which is the only case that
 * returns something other than Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.storylist.like.StoryLikePageFragment;
import com.velvoto.crucio.feature.storylist.like.adapter.StoryLike2PageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoryLikePageAction implements Function0 {
    public final byte $opcode;
    public final StoryLikePageFragment fragment;

    public StoryLikePageAction(StoryLikePageFragment storyLikePageFragment, byte b) {
        this.$opcode = b;
        this.fragment = storyLikePageFragment;
    }

    @Override
    public final Object invoke() {
        StoryLikePageFragment storyLikePageFragment = this.fragment;
        switch (this.$opcode) {
            case 0:
                StoryLikePageFragment.Companion companion = StoryLikePageFragment.Companion;
                storyLikePageFragment.getBinding().emptyView.reset();
                return Unit.INSTANCE;
            case 1:
                StoryLikePageFragment.Companion companion2 = StoryLikePageFragment.Companion;
                storyLikePageFragment.getPageLoader().refresh();
                return Unit.INSTANCE;
            case 2:
                StoryLikePageFragment.Companion companion3 = StoryLikePageFragment.Companion;
                storyLikePageFragment.getPageLoader().loadMore();
                return Unit.INSTANCE;
            default:
                StoryLikePageFragment.Companion companion4 = StoryLikePageFragment.Companion;
                // Each call builds a fresh adapter, passing true as its flag, a page label in
                // ExtraParams and a new inner AdapterCallback bound to this fragment.
                return new StoryLike2PageAdapter(true, new ExtraParams("我的点赞页"), storyLikePageFragment.new AdapterCallback());
        }
    }
}
