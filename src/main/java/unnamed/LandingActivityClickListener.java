/*
 * Handles clicks for a LandingActivity, choosing by type byte between finishing the activity and
 * flipping its checkbox.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.login.LandingActivity;

public final class LandingActivityClickListener implements View.OnClickListener {
    // 0 closes the activity, any other value toggles the checkbox state
    public final byte type;
    public final LandingActivity activity;

    public LandingActivityClickListener(LandingActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LandingActivity landingActivity = this.activity;
                LandingActivity.Companion companion = LandingActivity.Companion;
                landingActivity.finish();
                return;
            default:
                LandingActivity landingActivity2 = this.activity;
                // The new state is derived from the checkboxActivated field, not from the view.
                // Both the view's activated flag and the field are set from this same value, so
                // they stay in step; changing only one would make the next click toggle from a
                // stale state.
                boolean activated = !landingActivity2.checkboxActivated;
                landingActivity2.getBinding().checkboxView.setActivated(activated);
                landingActivity2.checkboxActivated = activated;
                return;
        }
    }
}
