/*
 * Shows the user's block list as a page fragment that serves as the view half of a presenter pair.
 * The presenter is built in onCreate with this fragment as its view. It is started once the view
 * exists and stopped before the view is torn down. The view methods here let it set the list
 * adapter, switch between empty and network-error states, drive the refresh spinner and attach
 * scroll listeners. Swipe-to-refresh and the empty view's retry both lead to the presenter's
 * refresh, and a ShowProfileEvent from the event bus opens that user's profile.
 */
package com.velvoto.crucio.ui.setting.blacklist;

import android.app.Activity;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ShowProfileEvent;
import unnamed.FragmentLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.ui.profile.detail.ProfileFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skywidget.SwipeRefreshHelper;

public class BlackListFragment extends BasePageFragment implements DiscoveryContract.BlackListView {
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private BlackListPresenter mPresenter;

    /**
     * Opens this fragment through FragmentLauncher, passing an arguments bundle that holds the int
     * under the animation-type key.
     */
    public static void startFragment(Activity activity) {
        Bundle args = new Bundle();
        args.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        FragmentLauncher.launch(activity, BlackListFragment.class.getName(), args, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate so the presenter already exists when onViewCreated calls start and
        // when a refresh or retry listener later fires.
        mPresenter = new BlackListPresenter(this);
    }

    @Override
    public void initToolbar(View contentView) {
        Toolbar mToolbar = contentView.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        // Back navigation is handed to the activity's own back handling, then the click is
        // reported to the analytics helper.
        mToolbar.setNavigationOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.black_list);
    }

    @Override
    public void initEmptyView(View contentView) {
        mEmptyView = contentView.findViewById(R.id.empty_view);
        // Retry on the empty view reloads through the same presenter refresh path as a swipe
        // gesture.
        mEmptyView.setEmptyLayout(R.layout.layout_empty_default_empty).retryListener = () -> mPresenter.refresh();
    }

    @Override
    public void initSwipeRefreshLayout(View contentView) {
        SwipeRefreshLayout mSwipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getContext(), R.color.colorAccent));
        mSwipeRefreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        mSwipeRefreshHelper.setOnRefreshListener(() -> mPresenter.refresh());
    }

    @Override
    public void initRecyclerView(View contentView) {
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        // Change animations are turned off so rows that are rebound in place do not cross-fade.
        // This only applies when the animator is a SimpleItemAnimator, which RecyclerView's
        // default animator is.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenter start is tied to view creation and paired with stop in onDestroyView, so each
        // newly created view gets its own start.
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().c(this);
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter before super so it ends while the views it writes to still exist.
        mPresenter.stop();
        super.onDestroyView();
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
    public void toggleEmptyView(boolean show) {
        mEmptyView.toggle(show);
    }

    @Override
    public void showNetWorkEmptyView(boolean empty, String toast) {
        // When empty is true, the list area is replaced by a network-error state that carries the
        // message. Otherwise the current content stays and the message appears only as a toast.
        if (empty) {
            mEmptyView.showNetworkError(toast);
        } else {
            ToastUtils.show(toast);
        }
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.a(listener);
    }

    @Subscribe
    public void showProfileFragmentEvent(ShowProfileEvent event) {
        ProfileFragment.startFragment(getActivity(), event.user);
    }
}
