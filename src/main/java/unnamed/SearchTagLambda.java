/*
 * One-argument callback bound to a SearchRecommendHotTagFragment. With type 0 it takes a List and
 * submits it to the fragment's hot tag adapter. With any other type it takes a TagBean and opens
 * TagDetailFragment for that tag's name from the fragment's activity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotTagFragment;
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.paging.common.SimpleDiffAdapter;

public final class SearchTagLambda implements Function1 {
    public final byte type;
    public final SearchRecommendHotTagFragment fragment;

    public SearchTagLambda(final SearchRecommendHotTagFragment fragment, final byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.type) {
            default: {
                final TagBean it = (TagBean)o;
                // The getClass() calls act as null checks, throwing NullPointerException on a null
                // tag or list.
                it.getClass();
                final TagDetailFragment.Companion companion = TagDetailFragment.Companion;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so a click after detach fails here.
                final FragmentActivity requireActivity = this.fragment.requireActivity();
                requireActivity.getClass();
                companion.getClass();
                // Only the tag name is passed; null fills the final String argument.
                TagDetailFragment.Companion.start(requireActivity, it.getName(), (String)null);
                return Unit.INSTANCE;
            }
            case 0: {
                final List it2 = (List)o;
                // The adapter is read through hotTagAdapterLazy on each call, so every submit goes
                // to the same instance the lazy holder returns.
                final SimpleDiffAdapter hotTagAdapter = this.fragment.hotTagAdapterLazy.getValue();
                it2.getClass();
                hotTagAdapter.submitList(it2);
                return Unit.INSTANCE;
            }
        }
    }
}
