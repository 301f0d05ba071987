/*
 * Collects a boolean flow and shows or hides the notification tip view inside the second tab of
 * StoryDetailFragment3's tab strip.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import com.velvoto.crucio.databinding.IncludeStoryDetail3TabBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryDetailNotificationCollector implements FlowCollector {
    public final StoryDetailFragment3 fragment;

    public StoryDetailNotificationCollector(StoryDetailFragment3 storydetailfragment3) {
        this.fragment = storydetailfragment3;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        // The value is unboxed, so a null emission throws NullPointerException.
        boolean flag = (Boolean) object;
        StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
        BaseBinder baseBinder = this.fragment.getTabBinder();
        ViewBinding binding = baseBinder.getBinding();
        // A null binding skips the update, and the value is not kept for later.
        if (binding != null) {
            // The tip view lives in the second tab
            View tabView = ((IncludeStoryDetail3TabBinding) binding).tabLayout.tabStrip.getChildAt(1);
            // getChildAt returns null when the strip has fewer than two children, and findViewById
            // returns null if the tab has no tip view, so each lookup is checked.
            if (tabView != null) {
                View tipView = tabView.findViewById(R.id.notification_tip_view);
                if (tipView != null) {
                    int tipVisibility;
                    // true gives View.VISIBLE (0), and false gives View.GONE (8).
                    if (flag) {
                        tipVisibility = 0;
                    } else {
                        tipVisibility = 8;
                    }
                    tipView.setVisibility(tipVisibility);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
