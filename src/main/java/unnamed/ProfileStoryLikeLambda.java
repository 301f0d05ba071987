/*
 * Zero-argument provider bound to a ProfileStoryLikePageFragment that serves several fragment
 * needs by kind. Kind 0 supplies the parent fragment, and kind 1 supplies the fragment's default
 * view-model creation extras. Kind 2 builds the like-list adapter with tracking parameters. Kinds
 * 3, 4 and above act on the pager or the adapter and return Unit.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.storylist.like.ProfileStoryLikePageFragment;
import com.velvoto.crucio.feature.storylist.like.adapter.StoryLike2PageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileStoryLikeLambda implements Function0 {
    public final byte kind;
    public final ProfileStoryLikePageFragment fragment;

    public ProfileStoryLikeLambda(ProfileStoryLikePageFragment profileStoryLikePageFragment, byte kind) {
        this.kind = kind;
        this.fragment = profileStoryLikePageFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ProfileStoryLikePageFragment.Companion companion = ProfileStoryLikePageFragment.Companion;
                // requireParentFragment throws if this fragment has no parent fragment.
                Fragment parentFragment = this.fragment.requireParentFragment();
                return parentFragment;
            case 1:
                ProfileStoryLikePageFragment.Companion companion2 = ProfileStoryLikePageFragment.Companion;
                // Returns the fragment's own default extras unchanged.
                CreationExtras defaultViewModelCreationExtras = this.fragment.getDefaultViewModelCreationExtras();
                return defaultViewModelCreationExtras;
            case 2:
                ProfileStoryLikePageFragment.Companion companion3 = ProfileStoryLikePageFragment.Companion;
                // The page name is the fixed prefix followed by the bundle uuid from the view
                // model; for example, uuid abc gives the prefix directly followed by abc.
                String pageName = TextHelper.concat("个人页_", this.fragment.getViewModel().getBundleUuid());
                ExtraParams paramsBuilder = new ExtraParams(pageName);
                // The page name is wrapped in ExtraParams once, then wrapped again with a second
                // label. The adapter receives false, those params and a new inner
                // LikeActionHandler tied to this fragment.
                return new StoryLike2PageAdapter(false, new ExtraParams(paramsBuilder, "点赞"), this.fragment.new LikeActionHandler());
            case 3:
                ProfileStoryLikePageFragment.Companion companion4 = ProfileStoryLikePageFragment.Companion;
                // Kind 3 refreshes the view model's pager, kind 4 refreshes the adapter, any other
                // kind retries the adapter.
                this.fragment.getViewModel().getSkyPager().refresh();
                return Unit.INSTANCE;
            case 4:
                ProfileStoryLikePageFragment.Companion companion5 = ProfileStoryLikePageFragment.Companion;
                this.fragment.getAdapter().refresh();
                return Unit.INSTANCE;
            default:
                ProfileStoryLikePageFragment.Companion companion6 = ProfileStoryLikePageFragment.Companion;
                this.fragment.getAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
