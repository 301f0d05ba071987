/*
 * Ranking page fragment whose presenter, built in onCreate with a new DiscoveryRankingModel, is
 * started in onViewCreated and calls back through the DiscoveryRankingPageView contract for
 * refresh state, adapter, scroll listener, empty state and messages. The fragment itself
 * subscribes to the event bus from onResume to onPause and opens a story when a
 * RankingStoryClickEvent arrives. Each onResume also redraws the current adapter.
 */
package com.velvoto.crucio.ui.home.discovery.rankinglist;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.event.RankingStoryClickEvent;
import com.velvoto.crucio.tools.FragmentHelper;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.ui.story.story.StoryActivity;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skywidget.SwipeRefreshHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryRankingPageFragment extends BasePageFragment
        implements DiscoveryRankingContract.DiscoveryRankingPageView {
    DiscoveryRankingPagePresenter presenter;
    private RecyclerView recyclerView;
    private SwipeRefreshHelper refreshLayout;
    private EmptyView emptyView;

    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        // One bundle carrying the animation type is passed as both the data and the options
        // argument of FragmentHelper.startWithOptions, with null for the last one.
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        FragmentHelper.startWithOptions(activity, DiscoveryRankingPageFragment.class.getName(), bundle, bundle, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new DiscoveryRankingPagePresenter(this, new DiscoveryRankingModel());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration pairs with the unregister in onPause, so story clicks posted while the page
        // is paused or behind another screen are not received here.
        EventBusHelper.register(this);

        // The adapter is null until the presenter sets it; when present, a full redraw picks up
        // any change made while the page was not resumed, such as after coming back from a story.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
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
    public final void onDestroy() {
        presenter.disposables.a();

        super.onDestroy();
    }

    @Override
    protected final void initToolbar(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // A null family keeps the view's current typeface family and only makes it bold.
        title.setTypeface(null, Typeface.BOLD);
        title.setText(App.getContext().getString(R.string.discovery_ranking_title));

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        toolbar.setNavigationOnClickListener(new RankingNavigationClickListener(this));
    }

    @Override
    protected final void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        // setEmptyLayout returns the object whose clickListener is set, so the layout choice and
        // the click handler are made in one chained statement.
        emptyView.setEmptyLayout(R.layout.layout_empty_default_empty).clickListener = new RankingEmptyClickListener(this);
    }

    @Override
    protected final void initSwipeRefresh(View view) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        int color = ContextCompat.getColor(App.getContext(), R.color.colorAccent);
        swipeRefreshLayout.setColorSchemeColors(color);

        refreshLayout = new SwipeRefreshHelper(swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new RankingRefreshListener(this));
    }

    @Override
    protected final void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations keeps rebound rows from cross-fading; custom animators
        // that are not SimpleItemAnimator are left alone.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void startRefreshing() {
        refreshLayout.startRefreshing();
    }

    @Override
    public final void stopRefreshing() {
        refreshLayout.stopRefreshing();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void showEmpty(boolean empty) {
        emptyView.showEmpty(empty);
    }

    @Override
    public final void showMessage(boolean force, String message) {
        // force puts the message in the empty view over the list area; otherwise it is shown as a
        // toast.
        if (force) {
            emptyView.showMessage(message);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public final void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(RankingStoryClickEvent storyEvent) {
        StoryActivity.start(getActivity(), storyEvent.story);
    }
}
