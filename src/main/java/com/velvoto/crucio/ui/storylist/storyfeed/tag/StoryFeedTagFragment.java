/*
 * Shows the stories for one tag as a two-column staggered waterfall and acts as the view for
 * StoryFeedTagPresenter, which onCreate builds from a repository made from the fragment arguments.
 * The init methods bind the empty view, the swipe-refresh helper and the recycler. The presenter
 * then drives these widgets through the contract methods: the refresh spinner, the empty and
 * network-error states, the adapter and the scroll listener. Loading is requested when the view is
 * created and again whenever the page becomes visible, and the presenter's disposer is released
 * when the view is destroyed.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.tag;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedAdapter;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skywidget.SwipeRefreshHelper;

public class StoryFeedTagFragment extends BasePageFragment implements StoryFeedTagContract.DiscoveryContract {
    private RecyclerView mRecyclerView;
    private StoryFeedTagPresenter mPresenter;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private EmptyView mEmptyView;

    /**
     * The uuid is always stored under "bundle_name", but "bundle_type" is written only for a
     * non-empty type, so a null or "" type leaves that key absent.
     */
    public static StoryFeedTagFragment newInstance(String uuid, String type) {
        StoryFeedTagFragment fragment = new StoryFeedTagFragment();
        Bundle bundle = new Bundle();

        bundle.putString("bundle_name", uuid);
        if (!TextUtils.isEmpty(type)){
           bundle.putString("bundle_type", type);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new StoryFeedTagPresenter(this, createRepository(getArguments()));
    }

    /**
     * This protected factory lets a subclass supply another repository built from the same
     * arguments; onCreate calls it once, before any view exists.
     */
    protected StoryFeedTagRepository createRepository(Bundle argument) {
        return new StoryFeedTagRepository(argument);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreate or before the view is inflated, so the
        // load is skipped until isViewPrepared confirms that everything the presenter needs
        // exists.
        if (isViewPrepared()) {
            mPresenter.loadDataIfVisible();
        }
    }

    @Override
    public boolean isViewPrepared() {
        // The refresh helper is checked as well as the view, because it only exists after
        // initSwipeRefreshLayout has run.
        return getUserVisibleHint() && getView() != null && mPresenter != null && mSwipeRefreshHelper != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view_with_waterfall, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This load runs regardless of visibility; setUserVisibleHint separately asks the
        // presenter to load when the page becomes visible.
        mPresenter.loadData();
    }

    @Override
    public void onDestroyView() {
        mRecyclerView.c();
        // The disposer is released per view rather than in onDestroy, because the presenter
        // outlives the view and onViewCreated starts a new load on the next view.
        mPresenter.disposer.dispose();
        super.onDestroyView();
    }

    @Override
    public void initToolbar(View view) {

    }

    @Override
    public void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // A retry from the empty or error layout and a pull-to-refresh both go through
        // presenter.refresh().
        mEmptyView.setEmptyLayout(R.layout.layout_empty_default_empty).onRetryListener = () -> mPresenter.refresh();
    }

    @Override
    public void initSwipeRefreshLayout(View view) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The colour is resolved from the application context, so it doesn't depend on the
        // fragment's own context.
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getContext(), R.color.colorAccent));

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnRefreshListener(() -> mPresenter.refresh());
    }

    @Override
    public void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops the default cross-fade when a single item is updated
        // in place.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Two vertical spans give the waterfall effect, in which each item keeps its own height
        // instead of being aligned to a row.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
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
    public void toggleEmptyView(boolean visibility) {
        mEmptyView.setVisible(visibility);
    }

    @Override
    public void showNetWorkEmptyView(String errorMessage) {
        mEmptyView.showNetWorkError(errorMessage);
    }

    @Override
    public void setAdapter(StoryFeedAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.a(listener);
    }
}
