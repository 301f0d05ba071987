/*
 * Shows a donation ranking list for one user, whose uuid arrives as the "bundle_user" argument and
 * is wrapped in DonateRankingParams for the presenter. The fragment is the view side of
 * DonateRankingContract: the presenter is built in onCreate, started in onViewCreated and stopped
 * in onDestroyView, and these callbacks give it the refresh indicator, the adapter slot, the empty
 * view and the scroll listeners. Pull-to-refresh and the empty view's retry both go to
 * mPresenter.refresh. While resumed, the fragment listens on the event bus, and a ShowProfileEvent
 * with a non-empty uuid opens that user's profile.
 */
package com.velvoto.crucio.ui.donate.donaterank;

import android.app.Activity;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ShowProfileEvent;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.ui.donate.donaterank.DonateRankingContract.DonateRankingView;
import com.velvoto.crucio.ui.profile.detail.ProfileFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.WindowUtil;
import li.etc.skywidget.SwipeRefreshHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DonateRankingFragment extends BasePageFragment implements DonateRankingView {

    private DonateRankingPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * Builds two bundles. The activity bundle asks for animation type 1 under the BaseActivity
     * key. The fragment bundle carries the user uuid that onCreate later passes, through
     * getArguments(), to DonateRankingParams.
     */
    public static void startFragment(Activity activity, String userUuid) {
        Bundle activityBundle = new Bundle();
        activityBundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("bundle_user", userUuid);

        FragmentLauncher.start(activity, DonateRankingFragment.class.getName(), activityBundle, fragmentBundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the system bars black with light-bar mode turned off, so the bar icons draw in a
        // light colour over the dark bar.
        WindowUtil.initSystemBars(getActivity().getWindow());
        WindowUtil.setSystemBarColor(getActivity().getWindow(), ContextCompat.getColor(App.getContext(), R.color.black));
        WindowUtil.setLightSystemBar(getActivity().getWindow(), false);
        // The presenter is created before any view exists, so the view fields are still null here;
        // it only starts once onViewCreated runs.
        mPresenter = new DonateRankingPresenter(this, new DonateRankingParams(getArguments()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_donor_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pads root_layout for the status bar before super.onViewCreated runs.
        WindowUtil.setStatusBarContentPadding(view.findViewById(R.id.root_layout));
        super.onViewCreated(view, savedInstanceState);

        // Starting the presenter here, after the layout has been inflated, lets its calls to the
        // view methods reach real widgets.
        mPresenter.start();
    }

    @Override
    public void startRefreshView() {
        // Needs initSwipeRefreshLayout to have run first, because mSwipeRefreshHelper is only
        // assigned there.
        mSwipeRefreshHelper.startRefresh();
    }

    @Override
    public void stopRefreshView() {
        mSwipeRefreshHelper.stopRefresh();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Needs initRecyclerView to have run first, because mRecyclerView is only assigned there.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void toggleEmptyView(boolean showEmptyView) {

    }

    @Override
    public void showNetWorkEmptyView(boolean netWorkBroken, String errorMessage) {
        mEmptyView.showNetworkError(errorMessage);
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void initToolbar(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24);

        // The close icon goes back through the activity's back handling, then reports the click to
        // the analytics helper.
        toolbar.setNavigationOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initEmptyView(View rootView) {
        mEmptyView = rootView.findViewById(R.id.empty_view);
        mEmptyView.setEmptyLayout(R.layout.layout_empty_follow);
        // Retry takes the same path as pull-to-refresh, so both reload through the presenter.
        mEmptyView.retryListener = () -> {
            mPresenter.refresh();
        };
    }

    @Override
    public void initSwipeRefreshLayout(View rootView) {
        SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getContext(), R.color.colorAccent));

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnRefreshListener(() -> {
            mPresenter.refresh();
        });
    }

    @Override
    public void initRecyclerView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations lets updated rows rebind in place without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);   // 设置change动画
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onDestroyView() {
        // The presenter stops before super tears down the view, while the widgets it holds are
        // still attached.
        mPresenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so profile events are handled only while
        // the fragment is in the foreground.
        EventBusHelper.register(this);
        // The countdown restarts only when the presenter's adapter exists and holds items; the
        // null check keeps a resume before loading from failing.
        if (mPresenter.adapter != null && !mPresenter.adapter.isEmpty()) {
            mPresenter.adapter.countdown.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it starts a new fragment. An event with a null or empty uuid
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showProfileFragment(ShowProfileEvent event) {
        if (!TextUtils.isEmpty(event.userUuid)) {
            ProfileFragment.startFragment(getActivity(), event.userUuid);
        }
    }
}
