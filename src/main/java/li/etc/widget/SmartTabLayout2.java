/*
 * Keeps a row of tab views in step with a RecyclerView whose adapter is an fns. b() rebuilds one
 * tab per adapter item from the adapter's titles, and the current tab is whichever item the
 * snapHelper reports as snapped. The adapter observer reruns that rebuild when the item count no
 * longer matches a's child count, then re-syncs PageChangeListener's c. PageChangeListener
 * forwards scroll progress and marks only the tab at a chosen position selected. recyclerView must
 * be set for any of this to take effect.
 */
package li.etc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.ogaclejapan.smarttablayout.BaseSmartTabLayout;
import com.umeng.umzid.pro.fns;
import com.umeng.umzid.pro.fnt;

public class SmartTabLayout2 extends BaseSmartTabLayout {
    public final PageChangeListener pageChangeListener = new PageChangeListener();
    /**
     * Left null until a caller sets it, or until the first PageChangeListener scroll callback
     * copies it from d; while null, getSnapPosition and getCurrentItem return NO_POSITION.
     */
    public SnapHelper snapHelper;
    public RecyclerView recyclerView;
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            super.onChanged();
            if (recyclerView == null) {
                return;
            }
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            final int count = adapter != null ? adapter.getItemCount() : 0;
            // Rebuilding is skipped when the count already equals a's child count, so a change
            // that keeps the count, such as a move or a range change, leaves existing tabs and
            // titles untouched.
            if (count == a.getChildCount()) {
                return;
            }
            b();
            // A remembered c that is still a valid index is replaced by the snap position and
            // replayed with zero offset; otherwise it becomes -1, e.g. c = 4 after shrinking to 3
            // items.
            if (pageChangeListener.c < count) {
                pageChangeListener.c = getSnapPosition(recyclerView.getLayoutManager());
                pageChangeListener.a(pageChangeListener.c, 0.0F, 0);
            } else {
                pageChangeListener.c = -1;
            }
        }

        // Every range callback funnels into onChanged, which decides from the total count alone
        // whether to rebuild.
        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            onChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            onChanged();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onChanged();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onChanged();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            onChanged();
        }
    };

    public SmartTabLayout2(Context context) {
        super(context);
    }

    public SmartTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gives NO_POSITION when there is no layout manager, no snapHelper or no snap view, e.g.
     * before the first layout.
     */
    public final int getSnapPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null || snapHelper == null) {
            return RecyclerView.NO_POSITION;
        }
        final View view = snapHelper.findSnapView(layoutManager);
        if (view == null) {
            return RecyclerView.NO_POSITION;
        }
        return layoutManager.getPosition(view);
    }

    @Override
    public void b() {
        a.removeAllViews();

        if (recyclerView == null) {
            return;
        }

        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Titles come from fns.b(i), so any other adapter leaves a empty.
        if (!(adapter instanceof fns)) {
            return;
        }

        final int tabCount = adapter.getItemCount();

        // Because a was just cleared, childCount is 0 here, so delta equals the item count and one
        // view is created per item, e.g. 5 items add 5 views.
        final int childCount = a.getChildCount();
        final int delta = Math.abs(tabCount - childCount);
        if (tabCount < childCount) {
            a.removeViews(tabCount, delta);
        } else if (tabCount > childCount) {
            for (int i = 0; i < delta; i++) {
                final View tabView;
                // A null view from j or a() aborts with IllegalStateException after earlier views
                // were already added.
                if (j == null) {
                    tabView = a();
                } else {
                    tabView = j.a(a);
                }
                if (tabView == null) {
                    throw new IllegalStateException("tabView is null.");
                }
                a.addView(tabView);
            }
        }

        for (int i = 0; i < tabCount; i++) {
            final CharSequence title = ((fns) adapter).b(i);
            final View tabView = a.getChildAt(i);
            if (j == null) {
                a(tabView, title);
            } else {
                j.a(tabView, title);
            }
            // The cast needs LinearLayout.LayoutParams on each tab; with m set, tabs get width 0
            // and weight 1 to share the width equally, otherwise each wraps its content.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            if (m) {
                lp.width = 0;
                lp.weight = 1;
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.weight = 0;
            }
            if (k != null) {
                tabView.setOnClickListener(k);
            }
            // When getCurrentItem returns NO_POSITION (-1), no tab starts selected.
            if (i == getCurrentItem()) {
                tabView.setSelected(true);
            }
        }

        a.requestLayout();
    }

    @Override
    public int getCurrentItem() {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        return getSnapPosition(recyclerView.getLayoutManager());
    }

    @Override
    public void setCurrentItem(int index) {
        if (recyclerView != null) {
            // Jumps without animation and does nothing when no RecyclerView is attached.
            recyclerView.scrollToPosition(index);
        }
    }

    /**
     * The observer only receives callbacks after it is registered on the adapter, e.g. with
     * registerAdapterDataObserver.
     */
    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return adapterDataObserver;
    }

    public final class PageChangeListener extends fnt {
        private PageChangeListener() {}

        @Override
        public final void a(int position, float positionOffset, int positionOffsetPixels) {
            super.a(position, positionOffset, positionOffsetPixels);
            if (snapHelper == null) {
                snapHelper = d;
            }
            SmartTabLayout2.this.a(position, positionOffset);
            SmartTabLayout2.this.a.a(position, positionOffset);
        }

        @Override
        public final void a(int position) {
            super.a(position);
            // A position outside the child range leaves every tab unselected.
            final int tabStripChildCount = SmartTabLayout2.this.a.getChildCount();
            for (int i = 0; i < tabStripChildCount; i++) {
                SmartTabLayout2.this.a.getChildAt(i).setSelected(position == i);
            }
        }
    }
}
