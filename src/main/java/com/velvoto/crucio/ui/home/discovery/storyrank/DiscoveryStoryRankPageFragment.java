/*
 * Shows one page of the story ranking as a swipe-to-refresh list. Its type ("all", "female" or
 * "male" from newInstance) reaches StoryRankPresenter through StoryRankParams, built from the
 * fragment arguments. The presenter is created in onCreate and started after the superclass has
 * handled onViewCreated, and it reports back through the StoryRankView methods for the adapter,
 * refresh spinner, empty state and scroll listeners. A swipe and an empty-view retry both call
 * refresh, and onPageVisible is sent when the page becomes visible inside a ViewPager with its
 * views ready.
 */
package com.velvoto.crucio.ui.home.discovery.storyrank;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skywidget.SwipeRefreshHelper;

public class DiscoveryStoryRankPageFragment extends BasePageFragment implements StoryRankContract.StoryRankView {
    private StoryRankPresenter mPresenter;
    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    public static DiscoveryStoryRankPageFragment newInstance(String type) {
        DiscoveryStoryRankPageFragment fragment = new DiscoveryStoryRankPageFragment();

        Bundle args = new Bundle();
        // The type is stored under "bundle_type" in the arguments, the bundle StoryRankParams is
        // built from in onCreate, so it is kept when the framework recreates the fragment.
        args.putString("bundle_type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new StoryRankPresenter(this, new StoryRankParams(getArguments()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager can call this before the view exists, so the presenter hears onPageVisible
        // only when isViewPrepared passes.
        if (isViewPrepared()) {
            mPresenter.onPageVisible();
        }
    }

    @Override
    public boolean isViewPrepared() {
        // All four must hold: the page is visible to the user, the view is created, the presenter
        // is built, and the swipe helper is set, which means initSwipeRefreshLayout has already
        // run.
        return getUserVisibleHint() && getView() != null && mPresenter != null && mSwipeRefreshHelper != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every visible row on resume without reloading data; before an adapter is set
        // there is nothing to rebind.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the superclass tears down the view.
        mPresenter.stop();
        super.onDestroyView();
    }

    @Override
    public void initToolbar(View view) {
    }

    @Override
    public void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // The empty view gets its empty and placeholder layouts before build, and its retry calls
        // refresh, the same action as a swipe.
        mEmptyView.setEmptyLayout(R.layout.layout_empty_default_empty).setPlaceholderLayout(R.layout.layout_empty_placeholder).build().retryListener = () -> mPresenter.refresh();
    }

    @Override
    public void initSwipeRefreshLayout(View view) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getContext(), R.color.colorAccent));

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnRefreshListener(() -> mPresenter.refresh());
    }

    @Override
    public void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // The vertical LinearLayoutManager is set here, so the presenter only has to supply the
        // adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void startRefreshView() {
        mSwipeRefreshHelper.startRefreshing();
    }

    @Override
    public void stopRefreshView() {
        mSwipeRefreshHelper.stopRefreshing();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void toggleEmptyView(boolean visible) {
        mEmptyView.toggle(visible);
    }

    @Override
    public void showNetWorkEmptyView(boolean firstPage, String errorMessage) {
        if (firstPage) {
            mEmptyView.showNetworkError(errorMessage);
        } else {
            ToastUtils.show(errorMessage);
        }
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }
}
