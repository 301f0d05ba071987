/*
 * Lists stories for a type/value pair, either embedded through newInstance or opened as its own
 * screen through startFragment. Both paths build their arguments with
 * StoryPageListRepository.createArguments. The presenter reads those arguments through the
 * repository and uses this fragment as its view: the refresh spinner, the empty and network-error
 * states, the adapter, the scroll listener and the toolbar title. While the fragment is resumed it
 * also listens on the EventBus for ShowStoryEvent and opens the story the event names.
 */
package com.velvoto.crucio.ui.storylist.storypage;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ShowStoryEvent;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BasePageFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.storylist.storypage.adapter.StoryPageListAdapter;
import com.velvoto.crucio.view.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skywidget.SwipeRefreshHelper;

public class StoryPageListFragment extends BasePageFragment implements DiscoveryContract.DiscoveryPresenter {
    private StoryPageListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private TextView mToolbarTitleView;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private EmptyView mEmptyView;

    /**
     * The boolean passed to createArguments is true here and false in newInstance, and it pairs
     * with the "bundle_toolbar" flag that onCreateView reads to choose a layout with or without a
     * toolbar.
     */
    public static void startFragment(Activity activity, String type, String value, String code) {
        Bundle animation = new Bundle();
        // The animation settings travel in their own bundle, separate from the fragment arguments,
        // and are handed to the launcher alongside them.
        animation.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        Bundle bundle = StoryPageListRepository.createArguments(type, value, true, code);
        FragmentLauncher.launch(activity, StoryPageListFragment.class.getName(), animation, bundle);
    }

    public static StoryPageListFragment newInstance(String type, String value) {
        StoryPageListFragment fragment = new StoryPageListFragment();
        fragment.setArguments(StoryPageListRepository.createArguments(type, value, false, null));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new StoryPageListPresenter(this, new StoryPageListRepository(getArguments()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId;
        Bundle bundle = getArguments();
        // Null arguments or a missing flag fall back to the plain layout, which has no toolbar.
        if (bundle != null && bundle.getBoolean("bundle_toolbar")) {
            layoutResId = R.layout.fragment_swipe_recycler_view_with_toolbar;
        } else {
            layoutResId = R.layout.fragment_swipe_recycler_view;
        }
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration only lasts from onResume to onPause, so a ShowStoryEvent opens a story only
        // while this fragment is in the foreground.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This unregistration pairs with the register call in onResume, which keeps registration
        // and unregistration balanced across pause/resume cycles.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Removes the listeners added through addRecyclerViewScrollListener before the view is
        // dropped, then releases the presenter's disposer.
        mRecyclerView.clearOnScrollListeners();
        mPresenter.disposer.dispose();
        super.onDestroyView();
    }

    @Override
    public void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The embedded layout has no toolbar, so setup stops here and mToolbarTitleView stays
        // null.
        if (toolbar == null) {
            return;
        }

        mToolbarTitleView = toolbar.findViewById(R.id.toolbar_title);
        mToolbarTitleView.setTypeface(null, Typeface.BOLD);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        toolbar.setNavigationOnClickListener(v -> {
            // The back arrow delegates to the activity's normal back handling, and the click is
            // then recorded for analytics.
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyView.setEmptyLayout(R.layout.layout_empty_default_empty);
        // Retry uses the same presenter.refresh() path as pull-to-refresh.
        mEmptyView.onRetryListener = () -> mPresenter.refresh();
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

        // The items are shown as a single-column vertical list.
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
    public void toggleEmptyView(boolean visibility) {
        mEmptyView.setVisible(visibility);
    }

    @Override
    public void showNetWorkEmptyView(String errorMessage) {
        mEmptyView.showNetWorkError(errorMessage);
    }

    @Override
    public void setAdapter(StoryPageListAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void bindToolbarTitle(String title) {
        // A null or empty title leaves the existing toolbar text unchanged.
        if (!TextUtils.isEmpty(title)) {
            mToolbarTitleView.setText(title);
        }
    }

    /**
     * The event is delivered on the main thread, because the handler starts a new screen from the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(ShowStoryEvent event) {
        StoryLauncher.startCommonJump(getActivity(), event.storyUuid, null);
    }
}
