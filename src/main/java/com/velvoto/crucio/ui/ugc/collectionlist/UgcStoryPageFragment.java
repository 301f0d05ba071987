/*
 * Lists the current user's own stories, with pull-to-refresh, an empty or network-error view and
 * an optional toolbar. It works either as a standalone screen or embedded through newInstance. The
 * presenter is created in onCreate and started in onViewCreated. It then drives the widgets set up
 * by the init overrides through the view contract (startRefreshView, setAdapter, toggleEmptyView
 * and the others). The presenter's needRefresh flag triggers a reload each time the fragment
 * starts. The fragment listens on the event bus only while resumed, so that a published-story
 * event opens that story.
 */
package com.velvoto.crucio.ui.ugc.collectionlist;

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
import unnamed.FragmentLauncher;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterFragment;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterPresenter;
import com.velvoto.crucio.ui.ugc.event.PublishDetailEvent;
import com.velvoto.crucio.view.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skywidget.SwipeRefreshHelper;

public class UgcStoryPageFragment extends BasePageFragment implements UgcStoryPageContract.View {
    private RecyclerView mRecyclerView;
    private UgcStoryPagePresenter mPresenter;
    private EmptyView mEmptyView;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private boolean mShowToolbar;

    /**
     * Opens this list in its own activity through FragmentLauncher, with the animation type and
     * toolbar flag passed as bundles.
     */
    public static void startFragment(Activity launchActivity, boolean showToolbar) {
        Bundle activityParams = new Bundle();
        activityParams.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        Bundle arguments = new Bundle();
        arguments.putBoolean("bundle_toolbar", showToolbar);
        FragmentLauncher.startFragment(launchActivity, UgcStoryPageFragment.class.getName(), activityParams, arguments);
    }

    /**
     * Used when the list is embedded in another screen. It sets the same "bundle_toolbar" flag
     * that startFragment does.
     */
    public static UgcStoryPageFragment newInstance(boolean showToolbar) {
        UgcStoryPageFragment ugcStoryPageFragment = new UgcStoryPageFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("bundle_toolbar", showToolbar);
        ugcStoryPageFragment.setArguments(arguments);
        return ugcStoryPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new UgcStoryPagePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments the toolbar stays hidden, but when arguments exist without the key it
        // defaults to shown. For example, newInstance(false) gives false, a null bundle gives
        // false, and an empty bundle gives true.
        mShowToolbar = false;
        if (getArguments() != null) {
            mShowToolbar = getArguments().getBoolean("bundle_toolbar", true);
        }
        return inflater.inflate(R.layout.fragment_ugc_story_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter decides through needRefresh whether the list is stale. Coming back to this
        // screen reloads only when that flag is set.
        if (mPresenter.needRefresh) {
            mPresenter.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration in onResume is paired with unregistering in onPause. PublishDetailEvent is
        // therefore handled only while this fragment is in the foreground.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the presenter is destroyed, so the RecyclerView releases
        // its item views while the presenter still exists.
        mRecyclerView.setAdapter(null);
        mPresenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // When the layout has no toolbar, the method returns here, which also skips wiring the
        // publish_create_story button below.
        if (toolbar == null) {
            return;
        }
        if (mShowToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            TextView title = toolbar.findViewById(R.id.toolbar_title);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
            toolbar.setNavigationOnClickListener(v -> {
                getActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            title.setText(App.getContext().getResources().getString(R.string.story_mine));
        } else {
            toolbar.setVisibility(View.GONE);
        }

        TextView textView = view.findViewById(R.id.publish_create_story);
        // Opens the character screen in a new activity with the arguments built by
        // UgcCharacterPresenter.buildArguments(null, true).
        textView.setOnClickListener(v -> {
            FragmentLauncher.startFragment(getActivity(), UgcCharacterFragment.class.getName(),
                    BaseActivity.createAnimationBundle(), UgcCharacterPresenter.buildArguments(null, true));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // Retry from the empty or error view reuses the same refresh path as pull-to-refresh.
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
        // Change animations are disabled so that an updated row rebinds in place instead of
        // cross-fading. The check guards against animators that are not SimpleItemAnimator.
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
    public void toggleEmptyView(boolean isEmpty) {
        mEmptyView.toggle(isEmpty);
    }

    @Override
    public void showNetWorkEmptyView(boolean isEmpty, String message) {
        mEmptyView.showNetworkError(message);
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    /**
     * The event is delivered on the main thread because it starts an activity. The story is opened
     * by event.storyUuid alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishStoryDetailEvent(PublishDetailEvent event) {
        StoryLauncher.startCommonJump(getActivity(), event.storyUuid, null);
    }
}
