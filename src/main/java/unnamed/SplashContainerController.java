/*
 * Lets a floating layer use the splash screen's flContainer. The layer gets the container, show
 * clears and reveals it along with flHideStatus, and onClose leaves the splash by navigating home.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.velvoto.crucio.feature.splash.SplashFragment;

public final class SplashContainerController implements FloatingLayer {
    public final SplashFragment splashFragment;

    public SplashContainerController(SplashFragment splashFragment) {
        this.splashFragment = splashFragment;
    }

    @Override
    public final FrameLayout getContainer() {
        SplashFragment.Companion companion = SplashFragment.Companion;
        FrameLayout fl = this.splashFragment.getBinding().flContainer;
        fl.getClass();
        return fl;
    }

    @Override
    public final void show() {
        SplashFragment.Companion companion = SplashFragment.Companion;
        SplashFragment splashFragment = this.splashFragment;
        // Children left from an earlier show are removed first, so the layer always starts from an
        // empty container.
        if (splashFragment.getBinding().flContainer.getChildCount() > 0) {
            splashFragment.getBinding().flContainer.removeAllViews();
        }
        View flContainer = splashFragment.getBinding().flContainer;
        flContainer.getClass();
        flContainer.setVisibility(View.VISIBLE);
        View flHideStatus = splashFragment.getBinding().flHideStatus;
        flHideStatus.getClass();
        flHideStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClose() {
        SplashFragment.Companion companion = SplashFragment.Companion;
        // Closing the layer ends the splash: the fragment navigates home instead of staying on
        // screen.
        this.splashFragment.navigateToHome();
    }
}
