/*
 * Zero-argument callback for the discussion detail screen, chosen by a variant byte. Variant 0
 * creates the comment thread page adapter, 1 and 2 both refresh the adapter, and any other value
 * asks it to load the next page. The adapter is read through the fragment's lazy holder.
 */
package unnamed;

import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter;
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DiscussDetailProvider implements Function0 {
    public final DiscussDetail2Fragment fragment;
    public final byte variant;

    public DiscussDetailProvider(DiscussDetail2Fragment fragment, byte variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        DiscussDetail2Fragment currentFragment = fragment;
        byte currentVariant = variant;
        switch (currentVariant) {
            default: {
                DiscussDetail2Fragment.Companion companion = DiscussDetail2Fragment.Companion;
                // Loading the next page is the fallback for every variant other than 0, 1 and 2.
                currentFragment.getThreadAdapterLazy().getValue().loadNextPage();
                return Unit.INSTANCE;
            }
            case 2: {
                DiscussDetail2Fragment.Companion companion = DiscussDetail2Fragment.Companion;
                currentFragment.getThreadAdapterLazy().getValue().refresh();
                return Unit.INSTANCE;
            }
            case 1: {
                DiscussDetail2Fragment.Companion companion = DiscussDetail2Fragment.Companion;
                currentFragment.getThreadAdapterLazy().getValue().refresh();
                return Unit.INSTANCE;
            }
            case 0: {
                DiscussDetail2Fragment.Companion companion = DiscussDetail2Fragment.Companion;
                // Only this branch returns an object; the others act on the adapter from the lazy
                // holder and return Unit.
                return new CommentThreadPageAdapter(currentFragment.new CommentCallback(), 1, null, null);
            }
        }
    }
}
