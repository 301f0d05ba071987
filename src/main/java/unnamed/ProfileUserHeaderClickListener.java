/*
 * Routes clicks on the profile member header to the binder's callback, with the action byte chosen
 * at creation selecting the handler.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.profile.me.binder.ProfileUserMemberHeaderBinder;

public final class ProfileUserHeaderClickListener implements View.OnClickListener {
    public final byte action;
    public final ProfileUserMemberHeaderBinder binder;

    public ProfileUserHeaderClickListener(final ProfileUserMemberHeaderBinder binder, final byte action) {
        this.action = action;
        this.binder = binder;
    }

    @Override
    public final void onClick(final View view) {
        // Action 0 is the member click, 1 renew, 2 benefit, and any other value the avatar click.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    this.binder.callback.onAvatarClick();
                    return;
                }
                this.binder.callback.onBenefitClick();
                return;
            }
            this.binder.callback.onRenewClick();
            return;
        }
        this.binder.callback.onMemberClick();
    }
}
