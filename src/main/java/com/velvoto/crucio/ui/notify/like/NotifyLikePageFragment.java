/*
 * Shows the list of like notifications in a swipe-refreshable RecyclerView and acts as the passive
 * page view for NotifyLikePresenter. onCreate creates the presenter. onViewCreated then attaches
 * the presenter's adapter, a load-more scroll listener and an audio-state lifecycle observer to
 * the list, and starts the first refresh. Pull-to-refresh and the empty view's retry both call
 * presenter.fetchDatum, and the presenter answers through startRefresh, stopRefresh,
 * setEmptyLoading and showResultMessage.
 */
package com.velvoto.crucio.ui.notify.like;

import android.app.Activity;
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
import android.widget.Toast;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.manager.PlayerManager;
import com.velvoto.crucio.ui.story.storycomment.LoadMoreScrollListener;
import com.velvoto.crucio.tools.AudioPlayerStateObserver;
import unnamed.FragmentLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.ui.notify.adapter.NotifyLikeAdapter;
import com.velvoto.crucio.ui.notify.base.NotifyCommonEventObserver;
import com.velvoto.crucio.view.widget.EmptyView;

public class NotifyLikePageFragment extends BasePageFragment implements NotifyLikeContract.PageView {
    NotifyLikePresenter presenter;
    private RecyclerView recyclerView;
    private EmptyView emptyView;

    private li.etc.skywidget.SwipeRefreshHelper refreshHelper;

    /**
     * Starts this fragment through FragmentLauncher from the given activity, passing the same
     * bundle, which holds only the animation type, in both bundle positions.
     */
    public static void open(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        FragmentLauncher.startFragment(activity, NotifyLikePageFragment.class.getName(), bundle, bundle, null);
    }

    @Override
    protected final void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        // The isAdded check stops a late click, after the fragment has left its activity, from
        // reaching for an activity that is gone.
        toolbar.setNavigationOnClickListener(v -> {
            if (isAdded()) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.like);
    }

    @Override
    protected final void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        // The retry lambda reads the presenter field when it fires, not when it is built, so it
        // only needs onCreate to have run before the first retry.
        emptyView.setLayoutRes(R.layout.layout_empty_notification_like).retryListener = () -> presenter.fetchDatum();
    }

    @Override
    protected final void initRefreshLayout(View view) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getContext(), R.color.colorAccent));

        refreshHelper = new li.etc.skywidget.SwipeRefreshHelper(swipeRefreshLayout);
        refreshHelper.setOnRefreshListener(() -> presenter.fetchDatum());
    }

    @Override
    protected final void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // Turning off change animations stops RecyclerView from cross-fading a row each time the
        // adapter reports it as changed, so in-place updates redraw without a flash.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists, so every view callback and listener
        // below can rely on this field being set.
        presenter = new NotifyLikePresenter(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NotifyLikePresenter likePresenter = presenter;
        // All wiring goes through the presenter's view reference. setAdapter and
        // addOnScrollListener dereference recyclerView, so initRecyclerView must already have run
        // or this throws a NullPointerException. startRefresh likewise needs refreshHelper from
        // initRefreshLayout.
        likePresenter.view.getLifecycle().addObserver(new AudioPlayerStateObserver(likePresenter));
        likePresenter.view.setAdapter(likePresenter.adapter);
        likePresenter.view.addOnScrollListener(new LoadMoreScrollListener(likePresenter));
        likePresenter.view.startRefresh();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Lets the presenter's state holder react each time the page returns to the foreground.
        presenter.stateHolder.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the shared PlayerManager playback whenever the page stops, so audio does not keep
        // playing from a hidden list.
        PlayerManager.getInstance().stop();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        getLifecycle().addObserver(new NotifyCommonEventObserver(getActivity()));
    }

    @Override
    public final void startRefresh() {
        refreshHelper.startRefreshing();
    }

    @Override
    public final void stopRefresh() {
        refreshHelper.stopRefreshing();
    }

    @Override
    public final void setEmptyLoading(boolean isLoading) {
        emptyView.setLoading(isLoading);
    }

    @Override
    public final void showResultMessage(boolean isEmptyDataShow, String message) {
        // For an empty list the message shows inside the empty view; otherwise the rows stay
        // visible and the message appears as a toast.
        if (isEmptyDataShow) {
            emptyView.showMessage(message);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void setAdapter(NotifyLikeAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }
}
