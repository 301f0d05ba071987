/*
 * Shows the user's own stories page as the view half of a presenter pair, owning the toolbar,
 * swipe refresh, recycler view and empty view. UgcProfilePagePresenter receives this fragment as
 * its UgcProfilePageView and is started once the content view is created. The contract methods
 * further down let it set the adapter, toggle refreshing, show empty or error states and attach
 * scroll listeners. open launches the page standalone with a toolbar, while newInstance builds a
 * copy with the toolbar hidden. Event-bus registration spans onResume to onPause, when a
 * ShowPublishStoryDetailEvent opens the detail screen.
 */
package com.velvoto.crucio.ui.ugc.collectionlist.profileugc;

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

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BasePageFragment;
import unnamed.UgcDetailLauncher;
import com.velvoto.crucio.ui.ugc.event.ShowPublishStoryDetailEvent;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skywidget.SwipeRefreshHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UgcProfilePageFragment extends BasePageFragment implements UgcProfilePageContract.UgcProfilePageView {
    private EmptyView emptyView;
    private SwipeRefreshHelper refreshLayout;
    private RecyclerView recyclerView;

    private boolean showToolbar;

    public static void open(Activity activity) {
        Bundle intent1 = new Bundle();
        // Animation type 1 is passed to the hosting activity through the extras bundle, separate
        // from the fragment arguments.
        intent1.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle arguments = new Bundle();
        arguments.putBoolean("bundle_toolbar", true);
        FragmentLauncher.start(activity, UgcProfilePageFragment.class.getName(), intent1, arguments);
    }

    public static UgcProfilePageFragment newInstance() {
        UgcProfilePageFragment fragment = new UgcProfilePageFragment();
        Bundle args = new Bundle();
        // Hiding the toolbar here means onCreateContentView reads false and initViews sets the
        // toolbar to GONE.
        args.putBoolean("bundle_toolbar", false);
        fragment.setArguments(args);
        return fragment;
    }

    UgcProfilePagePresenter presenter;

    @Override
    public final void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        // Built in onFragmentCreate so it exists before onContentViewCreated calls start and
        // before onFragmentDestroyView reaches its disposables.
        presenter = new UgcProfilePagePresenter(this);
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        // Without arguments the toolbar stays hidden; with arguments a missing key defaults to
        // shown, so open gives true and newInstance gives false.
        showToolbar = false;
        if (getArguments() != null) {
            showToolbar = getArguments().getBoolean("bundle_toolbar", true);
        }

        return inflater.inflate(R.layout.fragment_ugc_story_list, container, false);
    }

    @Override
    public final void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);

        // Started after the base class has handled the new content view, once per content-view
        // creation.
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onFragmentDestroyView() {
        recyclerView.c();
        presenter.disposables.a();
        // Both cleanup calls run before the base teardown.
        super.onFragmentDestroyView();
    }

    @Override
    protected final void initViews(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // A layout without a toolbar also returns before the create-story button gets its
        // listener.
        if (toolbar == null) {
            return;
        }

        if (showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
            tvTitle.setText(App.getContext().getResources().getString(R.string.story_mine));
        } else {
            toolbar.setVisibility(View.GONE);
        }

        TextView create = view.findViewById(R.id.publish_create_story);
        create.setOnClickListener(new CreateStoryClickListener(this));
    }

    @Override
    protected final void initListeners(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        // The retry listener is set directly on the empty view's field rather than through a
        // setter.
        emptyView.retryListener = new RetryClickListener(this);
    }

    @Override
    protected final void initSwipeRefreshLayout(View view) {
        SwipeRefreshLayout refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        // The spinner uses the app's accent color, and the SwipeRefreshHelper wrapper is what the
        // refresh contract methods act on.
        refresh_layout.setColorSchemeColors(ContextCompat.getColor(App.getContext(), R.color.colorAccent));
        refreshLayout = new SwipeRefreshHelper(refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    protected final void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations lets updated items redraw in place instead of
        // cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public final void stopRefreshing() {
        refreshLayout.startRefresh();
    }

    @Override
    public final void startRefreshing() {
        refreshLayout.completeRefresh();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void showEmptyView(boolean empty) {
        emptyView.showEmpty(empty);
    }

    @Override
    public final void showError(boolean stop, String msg) {
        // Errors appear inside the empty view rather than as a toast, unlike the list fragment's
        // callback.
        emptyView.showError(msg);
    }

    @Override
    public final void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.a(listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void showPublishStoryDetailEvent(final ShowPublishStoryDetailEvent event) {
        // Runs on the main thread and only while the fragment is resumed and registered.
        UgcDetailLauncher.startDetailActivityDefault(getActivity(), event.collection);
    }
}
