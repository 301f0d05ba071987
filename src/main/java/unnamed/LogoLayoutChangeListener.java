package unnamed;

import android.view.View;

/**
 * LandingActivity's logo: when the layout between its guidelines leaves the logo no height (a
 * short window), the logo is hidden rather than drawn squashed; it shows again once it has room.
 */
public final class LogoLayoutChangeListener implements View.OnLayoutChangeListener {
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int visibility = bottom - top > 0 ? View.VISIBLE : View.INVISIBLE;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
