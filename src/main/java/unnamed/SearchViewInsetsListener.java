/*
 * Serves two library callbacks from one class. As an insets listener it forwards to the search
 * view's divider-insets handler, and as a listener-set event it forwards to the analytics
 * collector's surface-size handler, both through callLibraryLambda.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements ListenerSet.Event, OnApplyWindowInsetsListener {
    /**
     * The type depends on which role the instance serves: MarginLayoutParams for insets and
     * AnalyticsListener.EventTime for the event. Using the other role throws ClassCastException.
     */
    public final Object holder;
    public final int startValue;
    /**
     * Both ints are passed to whichever handler runs unchanged and in the same order.
     */
    public final int endValue;

    public SearchViewInsetsListener(Object holder, int startValue, int endValue) {
        this.holder = holder;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return (WindowInsetsCompat) LibraryLambdasKt.callLibraryLambda("com.google.android.material.search.SearchView", "lambda$setUpDividerInsetListener$7", (ViewGroup.MarginLayoutParams) this.holder, this.startValue, this.endValue, view, windowInsetsCompat);
    }

    @Override
    public final void invoke(Object obj) {
        LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onSurfaceSizeChanged$25", (AnalyticsListener.EventTime) this.holder, this.startValue, this.endValue, (AnalyticsListener) obj);
    }
}
