/*
 * Fans list page whose presenter is created in onCreate and wired up in onViewCreated with an
 * audio player state observer on the view lifecycle, the NotifyAdapter, a load-more scroll
 * listener and an initial refresh. The event bus subscription spans onStart to onDetach, during
 * which a FollowRefreshEvent redraws the list on the main thread. onAttach adds a
 * NotifyCommonEventObserver to the lifecycle, and onDetach also stops the shared AudioPlayer. The
 * contract methods use fields set by the init hooks, so the presenter's calls depend on those
 * hooks having run.
 */
package com.velvoto.crucio.ui.notify.follow;

import android.app.Activity;
import androidx.lifecycle.Lifecycle;
import android.content.Context;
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
import com.velvoto.crucio.event.FollowRefreshEvent;
import com.velvoto.crucio.ui.story.storycomment.LoadMoreScrollListener;
import com.velvoto.crucio.player.AudioPlayer;
import com.velvoto.crucio.tools.AudioPlayerStateObserver;
import com.velvoto.crucio.tools.FragmentHelper;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.ui.notify.adapter.NotifyAdapter;
import com.velvoto.crucio.ui.notify.base.NotifyCommonEventObserver;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skywidget.SwipeRefreshHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotifyFollowPageFragment extends BasePageFragment implements NotifyFollowContract.NotifyFollowPageView {
    NotifyFollowPagePresenter presenter;
    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private SwipeRefreshHelper refreshLayout;

    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        // The same bundle serves as both the data and the options argument, with null for the last
        // one.
        FragmentHelper.startWithOptions(activity, NotifyFollowPageFragment.class.getName(), bundle, bundle, null);
    }

    @Override
    protected final void initToolbar(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        toolbar.setNavigationOnClickListener(new NotifyNavigationClickListener(this));

        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(R.string.fans);
    }

    @Override
    protected final void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        // A follower-specific empty layout is used here, unlike the default empty layout of the
        // ranking page.
        emptyView.setEmptyLayout(R.layout.layout_empty_follower).clickListener = new NotifyEmptyClickListener(this);
    }

    @Override
    protected final void initSwipeRefresh(View view) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        int color = ContextCompat.getColor(App.getContext(), R.color.colorAccent);
        swipeRefreshLayout.setColorSchemeColors(color);

        refreshLayout = new SwipeRefreshHelper(swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new NotifyRefreshListener(this));
    }

    @Override
    protected final void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new NotifyFollowPagePresenter(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hook the presenter up to the view and trigger the first load
        NotifyFollowPagePresenter presenter = this.presenter;
        // Every step here goes through presenter.view, so it relies on the presenter already
        // holding the view it was given; the audio state observer follows that view's lifecycle.
        presenter.view.getLifecycle().addObserver(new AudioPlayerStateObserver(presenter));
        // The adapter is attached before the scroll listener and the refresh, so rows from the
        // first refresh and from later pages always have a RecyclerView to appear in.
        presenter.view.setAdapter(presenter.adapter);
        presenter.view.addOnScrollListener(new LoadMoreScrollListener(presenter));
        // This reaches refreshLayout through startRefreshing, so initSwipeRefresh must already
        // have assigned it.
        presenter.view.startRefreshing();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        presenter.disposables.a();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Registration lasts until onDetach, not onStop, so follow refresh events are still
        // delivered while the page is stopped.
        EventBusHelper.register(this);
    }

    @Override
    public final void onDetach() {
        EventBus.getDefault().unregister(this);
        // Stopping the singleton player here keeps audio played from this list from continuing
        // once the page is detached.
        AudioPlayer.getInstance().stop();

        super.onDetach();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        Lifecycle lifecycle = getLifecycle();
        // The observer is built with the hosting activity and bound to this fragment's lifecycle,
        // and a new one is added on each attach.
        lifecycle.addObserver(new NotifyCommonEventObserver(getActivity()));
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
    public final void showEmpty(boolean empty) {
        emptyView.showEmpty(empty);
    }

    @Override
    public final void showMessage(boolean force, String message) {
        // force shows the message in the empty view over the list; otherwise it is a toast.
        if (force) {
            emptyView.showMessage(message);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void setAdapter(NotifyAdapter fansAdapter) {
        recyclerView.setAdapter(fansAdapter);
    }

    @Override
    public final void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followRefreshEvent(FollowRefreshEvent event) {
        // The null check covers an event arriving before the presenter has set an adapter;
        // otherwise every row is rebound to reflect the change.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
