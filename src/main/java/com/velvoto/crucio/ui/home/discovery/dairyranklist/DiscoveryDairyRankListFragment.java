/*
 * Shows a ranked list page whose presenter is built in onCreate from the fragment arguments and
 * then drives the screen through the DairyRankListView contract: refresh spinner, adapter and
 * scroll listener, empty state, messages, title and a flipping marquee line. The init hooks
 * overridden from BasePageFragment fill the view fields, and every contract method dereferences
 * one of them, so the presenter may only call back after those hooks have run. presenter.start()
 * runs once from onViewCreated, presenter.onStart() runs on every onStart, and onDestroy destroys
 * the presenter before calling super.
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

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.tools.FragmentHelper;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.skywidget.SwipeRefreshHelper;

public class DiscoveryDairyRankListFragment extends BasePageFragment implements DairyRankListContract.DairyRankListView {
    /**
     * Package-private and assigned once in onCreate, which the fragment lifecycle runs before
     * onViewCreated, onStart and onDestroy use it.
     */
    DairyRankListContract.DairyRankListPresenter presenter;

    private RecyclerView recyclerView;
    private SwipeRefreshHelper refreshLayout;
    private EmptyView emptyView;
    private ViewFlipper viewFlipper;
    private TextView titleView;

    public static void start(Activity activity, String uuid, String title) {
        // The animation type travels in its own bundle, separate from the uuid and title bundle
        // that FragmentHelper receives as the page's data.
        Bundle bundleAnimation = new Bundle();
        bundleAnimation.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle bundle = new Bundle();
        // These keys must stay in step with whatever reads them from the arguments, since onCreate
        // wraps getArguments() in DairyRankListArguments.
        bundle.putString("bundle_uuid", uuid);
        bundle.putString("bundle_title", title);

        FragmentHelper.start(activity, DiscoveryDairyRankListFragment.class.getName(), bundleAnimation, bundle);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are wrapped once here, and passing this as the view lets the presenter
        // call the contract methods below.
        this.presenter = new DairyRankListPresenterImpl(new DairyRankListArguments(getArguments()), this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false: container only supplies layout params, and the returned view is
        // attached by the caller.
        return inflater.inflate(R.layout.fragment_discovery_daily_rank_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected final void initToolbar(View view) {
        titleView = view.findViewById(R.id.title);
        viewFlipper = view.findViewById(R.id.view_flipper);

        View cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new DairyCancelClickListener(this));
    }

    @Override
    public final void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.clickListener = new DairyEmptyClickListener(this);
    }

    @Override
    protected final void initSwipeRefresh(View view) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        // The accent color is resolved through the application context rather than the fragment's
        // own context.
        int color = ContextCompat.getColor(App.getContext(), R.color.colorAccent);
        swipeRefreshLayout.setColorSchemeColors(color);

        refreshLayout = new SwipeRefreshHelper(swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new DairyRefreshListener(this));
    }

    @Override
    protected final void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are turned off so a row rebound after notifyItemChanged updates in
        // place instead of cross-fading between old and new views; the instanceof check skips
        // custom animators that lack this switch.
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
    public final void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public final void showEmpty(boolean empty) {
        emptyView.showEmpty(empty);
    }

    @Override
    public final void showMessage(boolean force, String message) {
        // When force is true the message goes into the empty view and takes the list area;
        // otherwise it is a transient toast over whatever is already shown.
        if (force) {
            emptyView.showMessage(message);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public final void showMarquee(String content, boolean reverse) {
        // Null or empty content returns early, leaving the current line and the flipper position
        // unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // With two or more children the flipper animates to another child: reverse slides down to
        // the previous one, otherwise it slides up to the next one. With a single child no flip
        // happens and its text is simply replaced.
        if (viewFlipper.getChildCount() > 1) {
            if (reverse) {
                viewFlipper.setInAnimation(getActivity(), R.anim.marquee_down_in);
                viewFlipper.setOutAnimation(getActivity(), R.anim.marquee_down_out);
                viewFlipper.showPrevious();
            } else {
                viewFlipper.setInAnimation(getActivity(), R.anim.marquee_up_in);
                viewFlipper.setOutAnimation(getActivity(), R.anim.marquee_up_out);
                viewFlipper.showNext();
            }
        }

        // The text lands on whichever child is current after the flip, so every child of the
        // flipper must be a TextView or this cast fails.
        TextView textView = (TextView) viewFlipper.getCurrentView();
        textView.setText(content);
    }

    @Override
    public final void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public final void onDestroy() {
        recyclerView.c();
        presenter.destroy();

        super.onDestroy();
    }
}
