/*
 * Base for list screens that combine pull-to-refresh with paging: subclasses supply the adapter
 * and implement loadData, and this class connects the refresh gesture and end-of-list scrolling to
 * them. A refresh calls loadData(true) to start over. Reaching the last item while idle calls
 * loadData(false) for the next page, guarded by the adapter's load-more state. The initViews and
 * initListeners hooks run before the list is set up.
 */
package com.velvoto.crucio.ui.base;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;
import com.velvoto.crucio.recycler.adapter.LoadMoreAdapter;

import li.etc.skywidget.SwipeRefreshHelper;

public abstract class BaseSwipeListFragment extends BaseFragment implements SwipeRefreshHelper.OnRefreshListener {
    protected SwipeRefreshHelper refreshLayout;

    protected RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view_with_toolbar, container, false);
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // The hooks run before refreshLayout and recyclerView are assigned, so overrides must not
        // use those fields.
        initViews(view);
        initListeners(view);

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.c(getContext(), R.color.colorAccent));

        refreshLayout = new SwipeRefreshHelper(swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());

        // Turning change animations off redraws updated rows in place instead of cross-fading
        // them.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getAdapter());
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.j();
                int visibleItemCount = layoutManager.getChildCount();

                // 0: scroll state idle
                if (newState == 0 && totalItemCount > 0) {
                    // Example: with 20 items, the first visible at index 14 and 6 on screen, 6 +
                    // 14 >= 20, so the next page is requested. The list is marked loading before
                    // the request starts.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount && getAdapter().getLoadMoreImpl().canLoadMore()) {
                        getAdapter().getLoadMoreImpl().setListLoading(true);
                        loadData(false);
                    }
                }
            }
        });

        // An empty adapter triggers the first load through the refresh indicator; an adapter that
        // still holds items is shown without reloading.
        refreshIfEmpty();
    }

    public void refreshIfEmpty() {
        if (getAdapter().isEmpty()) {
            refreshLayout.startRefresh();
        }
    }

    public abstract LoadMoreAdapter getAdapter();

    @Override
    public final void onRefresh() {
        loadData(true);
    }

    public abstract void loadData(boolean clearCursorId);

    public void initViews(View view) {
        // override me
    }

    public void initListeners(View view) {
        // override me
    }
}
