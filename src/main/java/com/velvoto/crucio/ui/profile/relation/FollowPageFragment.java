/*
 * Shows a swipe-to-refresh list of users for one userUuid and followType, acting as the
 * FollowContract view for a FollowPresenter. The presenter is built in onCreate from the arguments
 * with this fragment as its view, started in onViewCreated and stopped in onDestroyView. The view
 * methods here expose the refresh spinner, the adapter slot, the empty and error states and the
 * toolbar title. While resumed, the fragment is registered on the event bus and opens a profile or
 * the landing screen when the matching event is posted.
 */
package com.velvoto.crucio.ui.profile.relation;

import android.app.Activity;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.LandingEvent;
import com.velvoto.crucio.event.ShowProfileEvent;
import unnamed.FragmentLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.profile.detail.ProfileFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skywidget.SwipeRefreshHelper;

public class FollowPageFragment extends BasePageFragment implements FollowContract.FollowView {
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private FollowPresenter mPresenter;
    private TextView mToolbarTitleView;

    /**
     * On this launch path the arguments hold only the uuid and type. bundle_toolbar is therefore
     * absent, and onCreateView falls back to the toolbar layout.
     */
    public static void startFragment(Activity activity, String userUuid, int followType) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle arguments = FollowArguments.createBundle(userUuid, followType);
        FragmentLauncher.startFragment(activity, FollowPageFragment.class.getName(), bundle, arguments);
    }

    public static FollowPageFragment newInstance(String userUuid, int followType, boolean isShowToolbar) {
        FollowPageFragment fragment = new FollowPageFragment();

        Bundle bundle = FollowArguments.createBundle(userUuid, followType);
        // Embedding callers such as FollowTabFragment pass false to get the layout without a
        // toolbar.
        bundle.putBoolean("bundle_toolbar", isShowToolbar);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FollowArguments wraps the bundle built by FollowArguments.createBundle in both factory
        // methods.
        mPresenter = new FollowPresenter(this, new FollowArguments(getArguments()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int res;
        // Defaults to true when the flag is missing, e.g. for startFragment; false selects
        // fragment_swipe_recycler_view.
        if (getArguments().getBoolean("bundle_toolbar", true)) {
            res = R.layout.fragment_swipe_recycler_view_with_toolbar;
        } else {
            res = R.layout.fragment_swipe_recycler_view;
        }
        return inflater.inflate(res, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause limits the @Subscribe handlers
        // below to the time the page is in front.
        EventBusHelper.register(this);

        // Rebind rows that may have changed while the page was paused.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the base class tears down the view.
        mPresenter.stop();
        super.onDestroyView();
    }

    @Override
    public void initToolbar(View view) {
        Toolbar toolbarView = view.findViewById(R.id.toolbar);
        // The toolbar-less layout has no toolbar, so this returns early and mToolbarTitleView
        // stays null, which showToolbarTitle checks for.
        if (toolbarView == null) {
            return;
        }

        toolbarView.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        toolbarView.setNavigationOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mToolbarTitleView = toolbarView.findViewById(R.id.toolbar_title);
    }

    @Override
    public void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
    }

    @Override
    public void initSwipeRefreshLayout(View view) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getContext(), R.color.colorAccent));

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // A pull gesture asks the presenter to refresh; the same refresh is also the empty view's
        // retry action.
        mSwipeRefreshHelper.setOnRefreshListener(() -> mPresenter.refresh());
    }

    @Override
    public void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations lets notifyDataSetChanged and item updates rebind rows in
        // place without a cross-fade; other animator types are left as they are.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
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
    public void showNetWorkEmptyView(boolean isHead, String error) {
        // When isHead is true the error shows inside the empty view; otherwise the message only
        // appears as a toast and the list stays.
        if (isHead) {
            mEmptyView.showError(error);
        } else {
            ToastUtils.show(error);
        }
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void showToolbarTitle(String title) {
        if (mToolbarTitleView != null) {
            mToolbarTitleView.setText(title);
        }
    }

    @Override
    public void configEmptyView(int followType) {
        int resources;
        // followType 0 picks layout_empty_follow, and any other value picks layout_empty_follower.
        if (followType == 0) {
            resources = R.layout.layout_empty_follow;
        } else {
            resources = R.layout.layout_empty_follower;
        }

        // setEmptyLayout returns an object whose retryListener is set here, so a retry from the
        // empty view reruns the presenter's refresh.
        mEmptyView.setEmptyLayout(resources).retryListener = () -> mPresenter.refresh();
    }

    /**
     * Only delivered while registered, that is, between onResume and onPause.
     */
    @Subscribe
    public void showProfileFragmentEvent(ShowProfileEvent event) {
        ProfileFragment.startFragment(getActivity(), event.userUuid);
    }

    @Subscribe
    public void showLandingEvent(LandingEvent event) {
        LandingActivity.start(getActivity());
    }

}
