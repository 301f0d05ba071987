/*
 * Hosts a pull-to-refresh, two-column staggered RecyclerView and drives paging and
 * scroll-direction signals through abstract hooks. onViewCreated wires the SwipeRefreshLayout
 * through SwipeRefreshHelper, so a pull calls onRefresh, which calls loadData(true). The scroll
 * listener calls loadData(false) when scrolling stops near the end and the adapter's load-more
 * helper allows it. The same listener adds up vertical scroll and reports its direction to a
 * HomeCallback host, which is captured in onAttach and cleared in onDetach. Subclasses supply
 * getAdapter and loadData; getAdapter is called when the adapter is set and again on every idle
 * scroll check.
 */
package com.velvoto.crucio.ui.base;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.recycler.adapter.BaseListAdapter;
import com.velvoto.crucio.ui.home.HomeCallback;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skywidget.SwipeRefreshHelper;

/**
 * 瀑布流RecyclerView
 */
public abstract class BaseSwipeWaterFallFragment extends BaseFragment implements SwipeRefreshHelper.OnRefreshListener {
    protected RecyclerView recyclerView;
    public SwipeRefreshHelper swipeRefresher;

    public EmptyView emptyView;

    StaggeredGridLayoutManager layoutManager;

    /**
     * Scaled touch slop in pixels, read once in onCreate; a scroll direction is reported only once
     * the summed dy passes it either way.
     */
    int touchSlop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        touchSlop = ViewConfiguration.get(App.getContext()).getScaledTouchSlop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view_with_waterfall, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This subclass hook runs before any view lookup here, so it cannot rely on emptyView,
        // recyclerView or swipeRefresher being set yet.
        setupViews(view);

        emptyView = (EmptyView) view.findViewById(R.id.empty_view);

        SwipeRefreshLayout realSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        realSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        swipeRefresher = new SwipeRefreshHelper(realSwipeRefreshLayout);
        swipeRefresher.setOnRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turns off change animations so that item updates rebind in place instead of animating.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sum of dy since the last report; it is reset to 0 on each report and whenever
            // scrolling goes idle.
            private int scrollDistance;

            private boolean spanArrayAllocated;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollDistance = 0;
                }

                // 加载更多
                // 仅首次回调时按列数分配数组，之后由LayoutManager自行分配
                int[] spanPositions = null;
                // Only the first call passes an array sized to the span count; later calls pass
                // null, so findFirstVisibleItemPositions allocates its own array.
                if (!spanArrayAllocated) {
                    spanPositions = new int[layoutManager.getSpanCount()];
                    spanArrayAllocated = true;
                }

                int itemCount = layoutManager.getItemCount();
                int childCount = layoutManager.getChildCount();
                int[] firstPositions = layoutManager.findFirstVisibleItemPositions(spanPositions);

                // Loads the next page once scrolling is idle and the tail is in view. With 20
                // items, 6 attached children and a first visible position of 14 in span 0, 14 + 6
                // >= 20 triggers it. The loading flag is set before loadData(false) runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && itemCount > 0
                        && firstPositions[0] + childCount >= itemCount
                        && getAdapter().getLoadMoreImpl().canLoadMore()) {
                    getAdapter().getLoadMoreImpl().setListLoading(true);
                    loadData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With a slop of 8, dy values of 5 then 4 sum to 9 and report visible=true; a
                // later total of -8 reports false, and going idle drops any partial sum.
                scrollDistance += dy;
                if (scrollDistance >= touchSlop) {
                    notifyListener(true);
                    scrollDistance = 0;
                } else if (scrollDistance <= -touchSlop) {
                    notifyListener(false);
                    scrollDistance = 0;
                }
            }
        });
    }

    public void setupViews(View view) {

    }

    public abstract void loadData(boolean refresh);

    public abstract BaseListAdapter getAdapter();

    private HomeCallback listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes from the host activity, not the passed context. It stays null if that
        // activity does not implement HomeCallback, and notifyListener then does nothing.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof HomeCallback) {
            listener = (HomeCallback) activity;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    protected final void notifyListener(boolean visible) {
        if (listener != null) {
            // The second argument is always false from this class.
            listener.onListScrolled(visible, false);
        }
    }

    @Override
    public final void onRefresh() {
        loadData(true);
    }
}
