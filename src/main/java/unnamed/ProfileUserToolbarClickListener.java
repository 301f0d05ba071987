/*
 * Handles clicks on the profile user toolbar, with the kind byte choosing the action. Kinds 0 and
 * 1 finish the activity hosting the fragment behind the binder's toolbar listener. Kind 2 and any
 * other kind pass the clicked view to that listener's onMoreClick.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserToolbarBinder;

public final class ProfileUserToolbarClickListener implements View.OnClickListener {
    public final byte kind;
    public final ProfileUserToolbarBinder binder;

    public ProfileUserToolbarClickListener(ProfileUserToolbarBinder binder, byte kind) {
        this.kind = kind;
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // The listener is read from the binder at click time and cast to MoreClickListener, so
            // any other listener type throws ClassCastException. requireActivity throws
            // IllegalStateException when the fragment is not attached.
            case 0:
                ((ProfileUserFragment.MoreClickListener) binder.getToolbarListener()).getFragment().requireActivity().finish();
                break;
            case 1:
                ((ProfileUserFragment.MoreClickListener) binder.getToolbarListener()).getFragment().requireActivity().finish();
                break;
            case 2: {
                ToolbarListener toolbarListener = binder.getToolbarListener();
                // A null view fails here with NullPointerException before it reaches onMoreClick.
                view.getClass();
                ((ProfileUserFragment.MoreClickListener) toolbarListener).onMoreClick(view);
                break;
            }
            default: {
                ToolbarListener toolbarListener = binder.getToolbarListener();
                view.getClass();
                ((ProfileUserFragment.MoreClickListener) toolbarListener).onMoreClick(view);
                break;
            }
        }
    }
}
