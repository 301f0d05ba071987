/*
 * Shows a daily ranking list, identified by a uuid and headed by a title, both passed as fragment
 * arguments and wrapped in DailyRankListParams for DailyRankListPresenterImpl. The fragment is the
 * view side of DailyRankListContract: the presenter is built in onCreate, started once in
 * onViewCreated, told about every onStart and destroyed in onDestroyView. Through these callbacks
 * it pushes back the adapter, the title (bindToolbar) and a rotating time label (updateTimeView).
 * Swipe refresh and the empty view's retry both call mPresenter.refresh. While resumed, the
 * fragment handles profile and story events from the event bus and opens the matching screen.
 */
package com.velvoto.crucio.ui.home.discovery.dairyranklist;

import android.app.Activity;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ShowProfileEvent;
import com.velvoto.crucio.events.ShowStoryEvent;
import unnamed.FragmentLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.ui.home.discovery.dairyranklist.DailyRankListContract.DailyRankListPresenter;
import com.velvoto.crucio.ui.home.discovery.dairyranklist.DailyRankListContract.DailyRankListView;
import com.velvoto.crucio.ui.profile.detail.ProfileFragment;
import com.velvoto.crucio.ui.story.story.StoryActivity;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skywidget.SwipeRefreshHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryDailyRankListFragment extends BasePageFragment implements DailyRankListView {

    private DailyRankListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private TextView mTitleView;
    private ViewFlipper mViewFlipper;

    /**
     * Puts the ranking uuid under "bundle_uuid" and the title under "bundle_title". onCreate hands
     * them to DailyRankListParams through getArguments(). Animation type 1 goes in the activity
     * bundle.
     */
    public static void startFragment(Activity activity, String uuid, String title) {
        Bundle activityBundle = new Bundle();
        activityBundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("bundle_uuid", uuid);
        fragmentBundle.putString("bundle_title", title);

        FragmentLauncher.start(activity, DiscoveryDailyRankListFragment.class.getName(), activityBundle, fragmentBundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the view exists; the view fields stay null until the
        // init methods assign them.
        mPresenter = new DailyRankListPresenterImpl(new DailyRankListParams(getArguments()), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery_daily_rank_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs once for each created view, after inflation, so the presenter's view callbacks find
        // real widgets.
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Unlike start(), this runs every time the fragment becomes visible again, including on
        // return from a profile or story screen.
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so event handlers fire only while the fragment is
        // resumed.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().c(this);
    }

    @Override
    public void initToolbar(View rootView) {
        // Caches the title and flipper here; bindToolbar and updateTimeView need initToolbar to
        // have run first.
        mTitleView = rootView.findViewById(R.id.title);
        mViewFlipper = rootView.findViewById(R.id.view_flipper);

        // The cancel button goes back through the activity's back handling, then reports the click
        // to the analytics helper.
        rootView.findViewById(R.id.cancel).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initEmptyView(View rootView) {
        mEmptyView = rootView.findViewById(R.id.empty_view);
        // Retry reloads through the same presenter path as pull-to-refresh.
        mEmptyView.retryListener = () -> mPresenter.refresh();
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
    public void startRefreshView() {
        mSwipeRefreshHelper.startRefresh();
    }

    @Override
    public void stopRefreshView() {
        mSwipeRefreshHelper.stopRefresh();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void toggleEmptyView(boolean showEmptyView) {
        mEmptyView.toggle(showEmptyView);
    }

    @Override
    public void showNetWorkEmptyView(boolean netWorkBroken, String errorMessage) {
        // A broken network replaces the list area with the empty view's error. Any other failure
        // only shows a toast, so the list already on screen stays visible.
        if (netWorkBroken) {
            mEmptyView.showNetworkError(errorMessage);
        } else {
            ToastUtils.show(errorMessage);
        }
    }

    @Override
    public void updateTimeView(String content, boolean reverse) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // 本身就只有一个view就不必做动画
        if (mViewFlipper.getChildCount() > 1) {
            if (reverse) {
                mViewFlipper.setInAnimation(getActivity(), R.anim.marquee_down_in);
                mViewFlipper.setOutAnimation(getActivity(), R.anim.marquee_down_out);
                mViewFlipper.showPrevious();
            } else {
                mViewFlipper.setInAnimation(getActivity(), R.anim.marquee_up_in);
                mViewFlipper.setOutAnimation(getActivity(), R.anim.marquee_up_out);
                mViewFlipper.showNext();
            }

        }

        // The text is set after the flip, so it lands on the incoming child. This cast requires
        // every flipper child to be a TextView.
        TextView textView = (TextView) mViewFlipper.getCurrentView();
        textView.setText(content);
    }

    @Override
    public void bindToolbar(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void onDestroyView() {
        mRecyclerView.c();

        // The presenter is destroyed before super tears down the view, while its widgets still
        // exist.
        mPresenter.destroy();
        super.onDestroyView();
    }

    /**
     * Declared without a thread mode, so EventBus delivers it on the thread that posted the event.
     */
    @Subscribe
    public void showProfileFragmentEvent(ShowProfileEvent event) {
        ProfileFragment.startFragment(getActivity(), event.userUuid);
    }

    /**
     * Runs on the main thread and passes the story, source and options unchanged to StoryActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(ShowStoryEvent event) {
        StoryActivity.start(getActivity(), event.story, event.source, event.options);
    }

}
