/*
 * Supplies smooth-scroll distances for the carousel layout manager, deriving each from the target
 * view's adapter position rather than from its on-screen bounds.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.velvoto.crucio.feature.homeguide.welcome_c.adapter.CarouselLayoutManager;

public class CarouselSmoothScroller extends LinearSmoothScroller {
    public final CarouselLayoutManager manager;

    public CarouselSmoothScroller(CarouselLayoutManager layoutManager, Context context) {
        super(context);
        this.manager = layoutManager;
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        // A manager that cannot scroll on this axis gets a distance of zero; the snap preference
        // is ignored on both axes.
        if (!manager.canScrollHorizontally()) {
            return 0;
        }

        // The distance is the position's scroll fraction times the largest offset, rounded: a
        // fraction of 0.25 with a max of 800 gives 200.
        float fraction = manager.getScrollFraction(manager.getPosition(view));
        float max = manager.getMaxScrollOffset();
        return Math.round(fraction * max);
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int snapPreference) {
        if (!manager.canScrollVertically()) {
            return 0;
        }

        float fraction = manager.getScrollFraction(manager.getPosition(view));
        float max = manager.getMaxScrollOffset();
        return Math.round(fraction * max);
    }
}
