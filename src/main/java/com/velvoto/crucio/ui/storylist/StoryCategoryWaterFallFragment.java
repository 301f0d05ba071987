/*
 * Shows one discovery category as a swipe-refreshable, cursor-paged waterfall feed loaded from a
 * category-specific endpoint. The first load waits until the fragment is both visible and has a
 * view. refreshIfVisible starts that load once and afterwards only redraws and tops up the list.
 * The shared feedCallback replaces or appends data according to the clear flag. On a first page
 * without stories it sets an empty-state background, it posts subscribe items, and it stores two
 * flags in preferences. For category "19", a full reload clears the account's subscribe-changed
 * flag, and onResume reloads when that flag is set. While resumed, event-bus events for a
 * home-button tap or a network-error refresh reload the feed.
 */
package com.velvoto.crucio.ui.storylist;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.event.NavigationEvent;
import com.velvoto.crucio.event.RefreshEvent;
import com.velvoto.crucio.event.SubscribeEvent;
import com.velvoto.crucio.list.adapter.BaseListAdapter;
import com.velvoto.crucio.list.adapter.FeedAdapter;
import com.velvoto.crucio.list.loadmore.LoadMore;
import com.velvoto.crucio.manager.AccountManager;
import com.velvoto.crucio.manager.PreferenceManager;
import com.velvoto.crucio.model.common.ResponseModel;
import com.velvoto.crucio.model.discovery.CategoryFeed;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeWaterFallFragment;
import com.velvoto.crucio.view.dialog.LoadingDialogFragment;

import li.etc.net.NetworkClient;
import li.etc.net.RequestParams;
import li.etc.skycommons.collection.CollectionUtils;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.lang.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoryCategoryWaterFallFragment extends BaseSwipeWaterFallFragment {
    /**
     * Set on the first visible call with a view and refresher, so the initial refresh starts only
     * once.
     */
    private boolean loadTriggered;
    private String categoryId;
    FeedAdapter adapter;
    /**
     * Holds the feed's empty-state background image only when the first page has a non-empty URL
     * and no stories; otherwise null.
     */
    String backgroundUrl;
    SimpleDraweeView backgroundView;

    @Override
    protected BaseListAdapter getAdapter() {
        return getFeedAdapter();
    }

    public static StoryCategoryWaterFallFragment newInstance(String cateId, String cateName) {
        StoryCategoryWaterFallFragment fragment = new StoryCategoryWaterFallFragment();
        Bundle args = new Bundle();
        args.putString("bundle_cate_id", cateId);
        args.putString("bundle_name", cateName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because getFeedAdapter creates and caches the adapter with this id.
        categoryId = getArguments().getString("bundle_cate_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);

        // Only category "19" reacts to the subscribe-changed flag. loadData(true) resets that
        // flag, so the reload does not repeat on the next resume.
        if (AccountManager.getInstance().isStorySubscribeChanged() && StringUtils.equals(categoryId, "19")) {
            loadData(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        backgroundView = view.findViewById(R.id.background_view);
        super.onViewCreated(view, savedInstanceState);
        // Both this method and setUserVisibleHint call refreshIfVisible, because the visibility
        // hint and the view can arrive in either order and loading needs both.
        refreshIfVisible();
        updateBackground();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateBackground();
            refreshIfVisible();
        }
    }

    void updateBackground() {
        if (backgroundView != null) {
            // An empty or null URL clears the image instead of parsing an empty Uri.
            if (TextUtils.isEmpty(backgroundUrl)) {
                backgroundView.setImageURI((Uri) null);
            } else {
                backgroundView.setImageURI(Uri.parse(backgroundUrl));
            }
        }
    }

    private void refreshIfVisible() {
        if (getUserVisibleHint() && getView() != null) {
            // The first time, it starts the refresh spinner. On later calls, or when there is no
            // refresher yet, it redraws and checks whether the screen still needs filling.
            if (!loadTriggered && swipeRefresher != null) {
                loadTriggered = true;
                swipeRefresher.startRefreshing();
            } else {
                getFeedAdapter().notifyDataSetChanged();
                loadMoreIfNeeded();
            }
        }
    }

    protected FeedAdapter getFeedAdapter() {
        if (adapter == null) {
            adapter = new FeedAdapter(categoryId);
        }
        return adapter;
    }

    @Override
    protected void loadData(boolean clear) {
        feedCallback.setClear(clear);
        if (clear) {
            // Any full reload of category "19" counts as having picked up the subscription change.
            if (StringUtils.equals(categoryId, "19")) {
                AccountManager.getInstance().setStorySubscribeChanged(false);
            }
        }
        LoadMore loadMoreImpl = getFeedAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        if (!clear && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
            params.put("cursor", loadMoreImpl.getCursorId());
        }
        // For category id "7" the request goes to "/v3/discovery/index/7", with a cursor only when
        // appending.
        NetworkClient.get(ApiUrl.getUrl(String.format("/v3/discovery/index/%s", categoryId)), params, feedCallback);
    }

    @Subscribe
    public void refreshEvent(NavigationEvent event) {
        // Reacts only on the visible page, only to the home navigation button and not while a
        // refresh is already running, then scrolls to the top.
        if (getUserVisibleHint() && event.id == R.id.navigation_home_button && !swipeRefresher.isRefreshing()) {
            swipeRefresher.startRefreshing();
            recyclerView.scrollToTop();
        }
    }

    @Subscribe
    public void networkErrorRefreshEvent(RefreshEvent event) {
        // Reloads from the first page whether or not this page is visible.
        loadData(true);
    }

    void loadMoreIfNeeded() {
        if (getUserVisibleHint()) {
            // the list does not fill the screen yet, so ask for more
            if (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() <= 0) {
                loadMore(false);
            }
        }
    }

    private ApiCallback<CategoryFeed> feedCallback = new ApiCallback<CategoryFeed>(getLifecycle()) {
        @Override
        public ResponseModel createModel() {
            return new CategoryFeed();
        }

        @Override
        public void onSuccess(CategoryFeed categoryFeed) {
            if (categoryFeed == null) {
                return;
            }
            if (isClear()) {
                boolean hasBackground = false;
                if (categoryFeed.info != null) {
                    backgroundUrl = categoryFeed.info.getEmpty_bg();
                    // A background is used only when the category supplies one and the first page
                    // has no stories.
                    hasBackground = !TextUtils.isEmpty(backgroundUrl) && CollectionUtils.isEmpty(categoryFeed.stories);
                    if (!hasBackground) {
                        backgroundUrl = null;
                    }
                    updateBackground();
                } else {
                    backgroundUrl = null;
                    updateBackground();
                }

                if (!CollectionUtils.isEmpty(categoryFeed.subscribeItems)) {
                    EventBus.getDefault().post(new SubscribeEvent(categoryFeed.subscribeItems));
                }

                FeedAdapter feedAdapter = getFeedAdapter();
                // Notifies the adapter only when the background state actually changes, before
                // setData installs the new feed.
                if (feedAdapter.hasBackground != hasBackground) {
                    feedAdapter.hasBackground = hasBackground;
                    feedAdapter.notifyDataSetChanged();
                }
                getFeedAdapter().setData(categoryFeed);
                emptyView.updateState();
            } else {
                getFeedAdapter().addData(categoryFeed);
            }
            getFeedAdapter().getLoadMoreImpl().setListLoading(false);
            // Both flags are overwritten on every successful page, including appended ones.
            PreferenceManager.getInstance().putBoolean("has_ugc", categoryFeed.hasUgc);
            PreferenceManager.getInstance().putBoolean("has_online_collection", categoryFeed.hasOnlineCollection);

            if (isClear()) {
                // Deferred by 100 ms so the scroll range is measured after the new items have been
                // laid out.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreIfNeeded();
                    }
                }, 100L);
            }
        }

        @Override
        public void onStart() {
            getFeedAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public void onFinish() {
            swipeRefresher.stopRefreshing();
            LoadingDialogFragment.dismiss(getFragmentManager());
        }

        @Override
        public void onError(ApiError apiError) {
            // Only error code -2 on an empty list switches to the empty view's error state and
            // clears the background. Every other error just shows a toast and keeps the current
            // rows.
            if (-2 == apiError.getCode() && adapter.isEmpty()) {
                emptyView.showError();
                backgroundUrl = null;
                backgroundView.setImageURI((Uri) null);
            } else {
                ToastUtils.show(apiError.getMsg());
            }
            getFeedAdapter().getLoadMoreImpl().setListLoading(false);
            // After a failed full reload, the page still checks whether it needs more items to
            // fill the screen.
            if (isClear()) {
                loadMoreIfNeeded();
            }
        }
    };
}
