/*
 * Configures the horizontal adaptation list in an adaptations binding, and the byte passed to the
 * constructor picks the job. Kind 0 does the initial setup: a horizontal layout manager, the
 * binder's adapter, snapping rules and a scroll callback. Any other kind reacts to the screen
 * size. It computes the window width class in dp; at 600dp or more it sets every item to the
 * adapter's maximum width, adds side padding and uses gravity snapping, and on narrower screens it
 * sets item width to -1, removes side padding and uses pager snapping. Both paths work on the
 * binder's single adapter instance.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.core.layout.WindowSizeClassSelectors;

import com.velvoto.crucio.databinding.IncludeStory3DetailAboutAdaptationsBinding;
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailAdaptationAdapter;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutAdaptationBinder;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.skywidget.looprecyclerview.LoopRecyclerView2;

public final class AdaptationCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 runs the list setup, and any other value runs the
     * screen-size pass.
     */
    public final byte kind;
    public final Story3DetailAboutAdaptationBinder binder;

    public AdaptationCallback(Story3DetailAboutAdaptationBinder story3DetailAboutAdaptationBinder, byte kind) {
        this.kind = kind;
        this.binder = story3DetailAboutAdaptationBinder;
    }

    /**
     * The argument must be an IncludeStory3DetailAboutAdaptationsBinding, or the cast throws
     * ClassCastException; both branches return Unit.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Story3DetailAboutAdaptationBinder story3DetailAboutAdaptationBinder = this.binder;
        IncludeStory3DetailAboutAdaptationsBinding includeStory3DetailAboutAdaptationsBinding = (IncludeStory3DetailAboutAdaptationsBinding) obj;
        switch (this.kind) {
            case 0:
                final LoopRecyclerView2 loopRecyclerView = includeStory3DetailAboutAdaptationsBinding.recyclerView;
                Context context = loopRecyclerView.getContext();
                // Orientation 0 is horizontal for a LinearLayoutManager, and false keeps items in
                // normal rather than reversed order.
                loopRecyclerView.setLayoutManager(new LinearLayoutManagerFixed(context, 0, false));
                Story3DetailAdaptationAdapter story3DetailAdaptationAdapter = story3DetailAboutAdaptationBinder.adapter;
                loopRecyclerView.setAdapter(story3DetailAdaptationAdapter);
                loopRecyclerView.setNestedScrollingEnabled(false);
                GravitySnapHelper gravitySnapHelper = loopRecyclerView.getGravitySnapHelper();
                gravitySnapHelper.setSnapLastItem(true);
                // Caps a fling at the widest item's width, so one fling travels at most about one
                // card.
                gravitySnapHelper.setMaxFlingDistance(story3DetailAdaptationAdapter.getMaxItemWidth());
                // The list starts in pager snapping; the size pass later switches between this and
                // gravity snapping.
                loopRecyclerView.switchToPagerSnap();
                RecyclerView.ItemAnimator itemAnimator = loopRecyclerView.getItemAnimator();
                // The item animator may be null or another type, so change animations are turned
                // off only when it is a SimpleItemAnimator. Item change notifications then redraw
                // in place without the default crossfade.
                SimpleItemAnimator simpleItemAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
                if (simpleItemAnimator != null) {
                    simpleItemAnimator.setSupportsChangeAnimations(false);
                }
                // The scroll callback gets both the binder and this binding.
                loopRecyclerView.setCallback(new AdaptationScrollCallback(story3DetailAboutAdaptationBinder, includeStory3DetailAboutAdaptationsBinding));
                return Unit.INSTANCE;
            default:
                final View view = includeStory3DetailAboutAdaptationsBinding.rootView;
                final LoopRecyclerView2 recyclerView = includeStory3DetailAboutAdaptationsBinding.recyclerView;
                Context viewContext = view.getContext();
                viewContext.getClass();
                // Pixel sizes divided by density give dp. For example, a 1080px-wide screen at
                // density 2.625 is about 411dp, which is below 600 and takes the narrow branch.
                ScreenDisplayHelper screenDisplay = DimenUtils.getScreenDisplay(viewContext);
                float density = view.getResources().getDisplayMetrics().density;
                Set<WindowSizeClass> breakpoints = WindowSizeClass.BREAKPOINTS_V1;
                float screenWidthDp = screenDisplay.getWidth() / density;
                // wide layout from the 600dp width breakpoint on
                boolean isExpanded = WindowSizeClassSelectors.computeWindowSizeClass(breakpoints, screenWidthDp, screenDisplay.getHeight() / density).isWidthAtLeastBreakpoint(600);
                if (isExpanded) {
                    story3DetailAdaptationAdapter = story3DetailAboutAdaptationBinder.adapter;
                    final int itemWidth = story3DetailAdaptationAdapter.getItemWidth();
                    final int maxItemWidth = story3DetailAdaptationAdapter.getMaxItemWidth();
                    // The refresh runs only when the width actually changes, so a repeated pass
                    // with the same layout does not rebind the items.
                    if (itemWidth != maxItemWidth) {
                        story3DetailAdaptationAdapter.setItemWidth(maxItemWidth);
                        RecyclerViewScrollUtils.refreshItems(story3DetailAdaptationAdapter);
                    }
                    recyclerView.getClass();
                    // Left and right padding are 10dp each, while top and bottom keep the view's
                    // current values.
                    int paddingLeft = DimenUtils.dpToPx(10);
                    int paddingRight = DimenUtils.dpToPx(10);
                    int paddingTop = recyclerView.getPaddingTop();
                    int paddingBottom = recyclerView.getPaddingBottom();
                    recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    recyclerView.switchToGravitySnap();
                } else {
                    story3DetailAdaptationAdapter = story3DetailAboutAdaptationBinder.adapter;
                    final int currentWidth = story3DetailAdaptationAdapter.getItemWidth();
                    // -1 is the width used for narrow layouts; the check skips a refresh when that
                    // width is already set.
                    if (currentWidth != -1) {
                        story3DetailAdaptationAdapter.setItemWidth(-1);
                        RecyclerViewScrollUtils.refreshItems(story3DetailAdaptationAdapter);
                    }
                    recyclerView.getClass();
                    int paddingTop = recyclerView.getPaddingTop();
                    int paddingBottom = recyclerView.getPaddingBottom();
                    recyclerView.setPadding(0, paddingTop, 0, paddingBottom);
                    recyclerView.switchToPagerSnap();
                }
                return Unit.INSTANCE;
        }
    }
}
