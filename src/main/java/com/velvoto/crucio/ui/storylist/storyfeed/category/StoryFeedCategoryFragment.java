/*
 * Shows one story-feed category as a two-column grid and acts as the view side of a
 * StoryFeedCategoryPresenter, which is built in onCreate from the arguments holding the category
 * id. The presenter is started once the view exists, then drives this fragment through the
 * overridden callbacks: it sets the adapter, toggles the refresh spinner and empty state, sets the
 * empty background and places or slides the corner image. Refreshes come from swipe, the empty
 * view's retry, becoming visible, resuming, the home button's RefreshEvent and GenderToggleEvent.
 * Event bus subscriptions exist only between onResume and onPause, and isViewPrepared guards
 * callbacks that may arrive before the view is ready.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.category;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.CornerOpBean;
import com.velvoto.crucio.event.ActionEvent;
import com.velvoto.crucio.event.RefreshEvent;
import com.velvoto.crucio.ui.base.BasePageFragment;
import com.velvoto.crucio.ui.home.HomeNavigationListener;
import com.velvoto.crucio.ui.home.HomeScrollListener;
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedAdapter;
import com.velvoto.crucio.view.widget.EmptyView;
import com.velvoto.crucio.view.widget.readingorientation.GenderToggleEvent;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.lang.StringUtil;
import li.etc.skycommons.view.ViewUtil;
import li.etc.skywidget.SwipeRefreshHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoryFeedCategoryFragment extends BasePageFragment implements StoryFeedCategoryContract.DiscoveryPresenter {
    private StoryFeedCategoryPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private EmptyView mEmptyView;
    private HomeNavigationListener mNavigationBarListener;
    private SimpleDraweeView mEmptyBackgroundView;

    private SimpleDraweeView mCornerOpImageView;
    /**
     * Pixel margins read in onViewCreated, used both to place the corner image and to work out how
     * far it slides off screen.
     */
    private int mCornerOpViewMarginHorizontal;
    private int mCornerOpViewMarginBottom;


    /**
     * The id is stored under "bundle_cate_id" and reaches the presenter through
     * StoryFeedCategoryArguments in onCreate.
     */
    public static StoryFeedCategoryFragment newInstance(String uuid) {
        StoryFeedCategoryFragment storyFeedCategoryFragment = new StoryFeedCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_cate_id", uuid);
        storyFeedCategoryFragment.setArguments(bundle);
        return storyFeedCategoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before any view, so a visibility change that arrives early finds it
        // non-null.
        mPresenter = new StoryFeedCategoryPresenter(this, new StoryFeedCategoryArguments(getArguments()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_feed_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyBackgroundView = view.findViewById(R.id.background_view);
        mCornerOpImageView = view.findViewById(R.id.image_view);

        mCornerOpViewMarginHorizontal = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_24);
        mCornerOpViewMarginBottom = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_72);

        // Margins are read before start(), so later presenter calls that place the corner image
        // have them set.
        mPresenter.start();
    }

    @Override
    public void initToolbar(View view) {
        // do nothing
    }

    /**
     * The hint can change before the view exists; a refresh is only asked for once isViewPrepared
     * holds.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewPrepared()) {
            mPresenter.refreshIfVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the pair balanced across pause and
        // resume, so events are handled only while resumed.
        EventBusHelper.register(this);
        mPresenter.refreshIfVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // The listener is kept only when the activity implements it; otherwise it stays null and
        // the navigation bar updates in checkRecyclerViewScrollable are skipped.
        if (activity instanceof HomeNavigationListener) {
            mNavigationBarListener = (HomeNavigationListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mNavigationBarListener = null;
    }

    @Override
    public void onDestroyView() {
        // This drops the scroll listeners added by initRecyclerView and by the presenter, then
        // releases the presenter's lifecycle helper before the view goes away.
        mRecyclerView.clearOnScrollListeners();
        mPresenter.lifecycleHelper.release();

        super.onDestroyView();
    }


    @Override
    public void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // Retry from the empty layout runs the same presenter refresh as a swipe.
        mEmptyView.setEmptyLayout(R.layout.layout_empty_favourite).refreshListener = () -> mPresenter.refresh();
    }

    @Override
    public void initSwipeRefreshLayout(View view) {
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getContext(), R.color.colorAccent));
        mSwipeRefreshHelper = new SwipeRefreshHelper(refreshLayout);
        mSwipeRefreshHelper.setOnRefreshListener(() -> mPresenter.refresh());
    }

    @Override
    public void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations lets changed items rebind in place without a crossfade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // onAttach runs before the view is created, so this listener already holds the activity
        // when the activity implements it.
        mRecyclerView.addOnScrollListener(new HomeScrollListener(mNavigationBarListener));
    }

    @Override
    public boolean isViewPrepared() {
        // A non-null swipe helper shows that initSwipeRefreshLayout has run; the hint must also be
        // true, so hidden pages report not prepared.
        return getUserVisibleHint() && getView() != null && mPresenter != null && mSwipeRefreshHelper != null;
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
    public void toggleEmptyView(boolean isEmpty) {
        mEmptyView.setEmpty(isEmpty);
    }

    @Override
    public void showNetWorkEmptyView(String text) {
        mEmptyView.showNetworkError(text);
    }

    @Override
    public void setAdapter(StoryFeedAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void checkRecyclerViewScrollable() {
        if (!isViewPrepared()) {
            return;
        }

        // the list cannot scroll, so the navigation bar is shown
        boolean showHome = mRecyclerView.computeVerticalScrollRange() - mRecyclerView.computeVerticalScrollExtent() <= 0;
        if (showHome && mNavigationBarListener != null) {
            mNavigationBarListener.updateNavigationBar(false, false);
        }
    }

    @Override
    public void updateEmptyBackground(String url) {
        // An empty or null url clears the image, and nothing is done if the view was never bound.
        if (mEmptyBackgroundView != null) {
            if (TextUtils.isEmpty(url)) {
                mEmptyBackgroundView.setImageURI((Uri) null);
            } else {
                mEmptyBackgroundView.setImageURI(Uri.parse(url));
            }
        }
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void toggleCornerOpView(boolean show, String position) {
        // Any position other than "right" is treated as left.
        boolean right = StringUtil.equals("right", position);

        if (show) {
            mCornerOpImageView.animate().translationX(0).setDuration(300).start();
        } else {
            // Hiding slides the image past its own edge by its width plus the side margin; with a
            // 48px margin and a 120px width it moves to +168 on the right or -168 on the left.
            // Showing returns it to 0, over 300 ms either way.
            int translationX = right ? mCornerOpViewMarginHorizontal + mCornerOpImageView.getWidth() : -mCornerOpViewMarginHorizontal - mCornerOpImageView.getWidth();
            mCornerOpImageView.animate().translationX(translationX).setDuration(300).start();
        }
    }

    @Override
    public void bindCornerOpImageView(CornerOpBean cornerOp) {
        if (cornerOp == null) {
            // A null op hides the image with INVISIBLE, so it keeps its layout space and stays in
            // place for later binds.
            mCornerOpImageView.setVisibility(View.INVISIBLE);
            return;
        }
        mCornerOpImageView.setVisibility(View.VISIBLE);
        boolean right = StringUtil.equals("right", cornerOp.position);
        // The frame size is in dp and is converted to pixels for the layout params.
        int width = ViewUtil.dpToPx(cornerOp.frameSizeBean.width);
        int height = ViewUtil.dpToPx(cornerOp.frameSizeBean.height);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCornerOpImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // The image is pinned to the bottom corner of the chosen side, and the horizontal margin
        // is applied only on that side.
        layoutParams.gravity = Gravity.BOTTOM | (right ? Gravity.RIGHT : Gravity.LEFT);
        layoutParams.bottomMargin = mCornerOpViewMarginBottom;
        layoutParams.rightMargin = right ? mCornerOpViewMarginHorizontal : 0;
        layoutParams.leftMargin = right ? 0 : mCornerOpViewMarginHorizontal;

        mCornerOpImageView.setLayoutParams(layoutParams);
        mCornerOpImageView.setImageURI(Uri.parse(cornerOp.imgUrl));
        mCornerOpImageView.setOnClickListener(v -> {
            // A tap posts the op's action and login flag as an ActionEvent for other subscribers
            // to handle.
            ActionEvent event = new ActionEvent(cornerOp.action, cornerOp.isLoginRequired);
            EventBus.getDefault().post(event);
        });
    }

    @Subscribe
    public void refreshEvent(RefreshEvent event) {
        // Only a prepared page reacts, and only to the home navigation button; if a refresh is
        // already running the event is ignored, otherwise the spinner starts and the list jumps to
        // the top.
        if (isViewPrepared()) {
            if (event.buttonId != R.id.navigation_home_button) {
                return;
            }

            if (!mSwipeRefreshHelper.isRefreshing()) {
                mSwipeRefreshHelper.startRefreshing();
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe
    public void genderToggleEvent(GenderToggleEvent event) {
        // Switching reading gender asks the presenter to refresh, and it decides whether this page
        // is visible.
        mPresenter.refreshIfVisible();
    }
}
