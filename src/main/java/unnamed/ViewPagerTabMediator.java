/*
 * Keeps a SmartTabLayout3 and a ViewPager2 in sync. bind stores both views and, when the tab
 * layout has a lifecycle owner, registers an observer that calls detach on destroy. attach then
 * needs a pager adapter that implements PageTitleAdapter, because the tab titles come from it.
 * attach registers a page callback that moves the tab indicator, a tab click listener that moves
 * the pager and a data observer that rebuilds the titles. The inner callbacks read the shared view
 * fields, which detach nulls, so callbacks that arrive late do nothing.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ogaclejapan.smarttablayout.BaseSmartTabLayout;
import com.ogaclejapan.smarttablayout.SmartTabCommonLayout;

import java.util.ArrayList;

import kotlin.ranges.RangesKt;

import li.etc.widget.SmartTabLayout3;

public final class ViewPagerTabMediator {
    /**
     * Set only by attach, and null before attach and after detach.
     */
    public RecyclerView.Adapter<?> adapter;
    /**
     * Stops a second attach from registering a duplicate set of listeners, and only detach clears
     * it.
     */
    public boolean attached;
    public AdapterObserver dataObserver;
    public PageChangeSync pageListener;
    public SmartTabLayout3 tabLayout;
    public ViewPager2 viewPager;

    public static final void bind(ViewPagerTabMediator viewPagerTabMediator, SmartTabLayout3 smartTabLayout3, ViewPager2 viewPager2) {
        // These getClass() calls act as null checks, throwing NullPointerException for any null
        // argument.
        viewPagerTabMediator.getClass();
        smartTabLayout3.getClass();
        viewPager2.getClass();
        viewPagerTabMediator.tabLayout = smartTabLayout3;
        viewPagerTabMediator.viewPager = viewPager2;
        // Without a view-tree lifecycle owner, for example before the tab layout joins a hierarchy
        // that has one, no automatic detach is set up and detach has to be called by hand.
        LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(smartTabLayout3);
        if (lifecycleOwner == null) {
            return;
        }
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        if (lifecycle == null) {
            return;
        }
        // Each bind adds another observer, so binding several times under one lifecycle makes
        // detach run once per observer on destroy.
        lifecycle.addObserver(viewPagerTabMediator.new DetachObserver());
    }

    /** The member form callers use for the static bind. */
    public final void bind(SmartTabLayout3 smartTabLayout3, ViewPager2 viewPager2) {
        bind(this, smartTabLayout3, viewPager2);
    }

    /** Detaches the mediator when the tab layout's lifecycle owner is destroyed (what bind registers). */
    public final class DetachObserver implements DefaultLifecycleObserver {
        @Override
        public void onDestroy(LifecycleOwner owner) {
            detach();
        }
    }

    /**
     * Undoes attach and bind: every step tolerates null fields, so this also works before attach
     * or twice; attaching again needs bind (as TabLayoutMediator.detach).
     */
    public final void detach() {
        if (this.pageListener != null && this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(this.pageListener);
        }
        if (this.tabLayout != null) {
            this.tabLayout.setOnTabClickListener(null);
        }
        if (this.dataObserver != null && this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        // Clearing the views makes PageChangeSync and TabClickListener return early if the pager
        // or tabs still deliver an event.
        this.tabLayout = null;
        this.viewPager = null;
        this.adapter = null;
        this.pageListener = null;
        this.dataObserver = null;
        this.attached = false;
    }

    /**
     * Returns quietly when already attached, not bound, or the pager has no adapter yet. Only an
     * adapter that does not implement PageTitleAdapter reaches throwIllegalArgument.
     */
    public final void attach() {
        if (this.attached) {
            return;
        }
        SmartTabLayout3 smartTabLayout3 = this.tabLayout;
        if (smartTabLayout3 == null) {
            return;
        }
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter instanceof PageTitleAdapter) {
            this.adapter = adapter;
            this.attached = true;
            // The page callback must exist before updateTabs runs, since updateTabs stops before
            // syncing the indicator when pageListener is null.
            this.pageListener = new PageChangeSync();
            viewPager2.registerOnPageChangeCallback(this.pageListener);
            smartTabLayout3.setOnTabClickListener(new TabClickListener());
            AdapterObserver adapterObserver = new AdapterObserver();
            RecyclerView.Adapter<?> adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.registerAdapterDataObserver(adapterObserver);
            }
            this.dataObserver = adapterObserver;
            updateTabs();
            // Highlights the tab for the page the pager already shows, because no page-selected
            // event fires for it.
            smartTabLayout3.selectPage(viewPager2.getCurrentItem());
            return;
        }
        EventDispatcher2.throwIllegalArgument("TabLayoutMediator attached before ViewPager2 has an adapter or adapter not extends PageTitleRecycler ");
    }

    /**
     * Rebuilds every tab title from the adapter in position order and then moves the indicator to
     * the current page with zero offset. For example, with 3 items and a stale current item of 5,
     * the position is clamped to 2. An empty adapter installs an empty title list and skips the
     * scroll.
     */
    public final void updateTabs() {
        SmartTabCommonLayout smartTabCommonLayout = this.tabLayout;
        if (smartTabCommonLayout == null) {
            return;
        }
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = this.adapter;
        // Before attach the adapter field is null, which fails this check, so nothing is rebuilt.
        if (adapter instanceof PageTitleAdapter) {
            int itemCount = adapter.getItemCount();
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < itemCount; i++) {
                arrayList.add(((PageTitleAdapter) adapter).getPageTitle(i));
            }
            smartTabCommonLayout.setupData(arrayList);
            if (itemCount > 0) {
                int size = arrayList.size() - 1;
                int coerceAtMost = RangesKt.coerceAtMost(viewPager2.getCurrentItem(), size);
                PageChangeSync listener = this.pageListener;
                if (listener == null) {
                    return;
                }
                // Reusing the page callback sends the indicator through the same path as a user
                // scroll.
                listener.onPageScrolled(coerceAtMost, 0.0f, 0);
            }
        }
    }

    /**
     * Every data change, whatever its range or payload, leads to one full rebuild through
     * updateTabs.
     */
    public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
        public AdapterObserver() {
        }

        public final void onChanged() {
            updateTabs();
        }

        public final void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public final void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

    /**
     * Forwards pager scroll offsets and selections to the tab layout, which lets the indicator
     * follow a drag as it happens.
     */
    public final class PageChangeSync extends ViewPager2.OnPageChangeCallback {
        public PageChangeSync() {
        }

        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            SmartTabCommonLayout smartTabCommonLayout = ViewPagerTabMediator.this.tabLayout;
            if (smartTabCommonLayout == null) {
                return;
            }
            smartTabCommonLayout.scrollToPage(position, positionOffset);
        }

        public final void onPageSelected(int position) {
            super.onPageSelected(position);
            SmartTabCommonLayout smartTabCommonLayout = ViewPagerTabMediator.this.tabLayout;
            if (smartTabCommonLayout == null) {
                return;
            }
            smartTabCommonLayout.setPageSelected(position);
        }
    }

    /**
     * Both tab callbacks end in onProgress, which moves the pager to the tapped position with
     * ViewPager2's default smooth scroll.
     */
    public final class TabClickListener implements IndexListener, BaseSmartTabLayout.e {
        public TabClickListener() {
        }

        @Override
        public final void a(int position) {
            onProgress(position);
        }

        @Override
        public final void onProgress(int position) {
            ViewPager2 viewPager2 = ViewPagerTabMediator.this.viewPager;
            if (viewPager2 == null) {
                return;
            }
            viewPager2.setCurrentItem(position);
        }
    }
}
