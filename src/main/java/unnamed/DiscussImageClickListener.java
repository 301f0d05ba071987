/*
 * Opens the discussion detail screen for one discussion item when a view in the role image detail
 * fragment is clicked. The fragment supplies the Context. The item goes to
 * DiscussDetail2Fragment.Companion.start with null as the third argument.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment;

public final class DiscussImageClickListener implements View.OnClickListener {
    public final RoleDiscussImageDetailFragment fragment;
    public final DiscussComposite item;
    /**
     * Selects the onClick branch. 0 has its own case, and every other value takes the default,
     * which runs the same steps.
     */
    public final byte kind;

    public DiscussImageClickListener(RoleDiscussImageDetailFragment roleDiscussImageDetailFragment, DiscussComposite discussComposite, byte b) {
        this.kind = b;
        this.fragment = roleDiscussImageDetailFragment;
        this.item = discussComposite;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        DiscussComposite discussComposite = this.item;
        RoleDiscussImageDetailFragment roleDiscussImageDetailFragment = this.fragment;
        switch (b) {
            case 0:
                RoleDiscussImageDetailFragment.Companion companion = RoleDiscussImageDetailFragment.Companion;
                DiscussDetail2Fragment.Companion launcher = DiscussDetail2Fragment.Companion;
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives, so the click must come while the fragment is attached.
                Context requireContext = roleDiscussImageDetailFragment.requireContext();
                launcher.getClass();
                DiscussDetail2Fragment.Companion.start(requireContext, discussComposite, null);
                return;
            default:
                RoleDiscussImageDetailFragment.Companion companion2 = RoleDiscussImageDetailFragment.Companion;
                DiscussDetail2Fragment.Companion launcher2 = DiscussDetail2Fragment.Companion;
                Context requireContext2 = roleDiscussImageDetailFragment.requireContext();
                launcher2.getClass();
                DiscussDetail2Fragment.Companion.start(requireContext2, discussComposite, null);
                return;
        }
    }
}
