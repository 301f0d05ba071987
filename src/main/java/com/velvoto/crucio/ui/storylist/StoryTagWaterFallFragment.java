/*
 * Loads a waterfall page of stories for a tag name and type, but only once the page is visible to
 * the user and has a view. The first time both hold, a full refresh starts; later, it asks the
 * adapter's loader to check for more. loadData requests the discovery tag endpoint with name, type
 * and an optional cursor. The callback replaces or appends adapter data, posts the response title
 * as a toolbar title event, and reports errors as a network-error view or a toast. While resumed,
 * a network-error refresh event reloads from the start.
 */
package com.velvoto.crucio.ui.storylist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velvoto.crucio.events.NetworkErrorRefreshEvent;
import com.velvoto.crucio.events.ToolbarTitleEvent;
import com.velvoto.crucio.model.base.ResponseModel;
import com.velvoto.crucio.model.discovery.StoryTagModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.recyclerview.adapter.BaseListAdapter;
import com.velvoto.crucio.recyclerview.adapter.StoryTagAdapter;
import com.velvoto.crucio.recyclerview.loadmore.LoadMoreImpl;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeWaterFallFragment;
import com.velvoto.crucio.view.dialog.LoadingDialogFragment;

import li.etc.network.NetworkClient;
import li.etc.network.RequestParams;
import li.etc.skycommons.eventbus.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoryTagWaterFallFragment extends BaseSwipeWaterFallFragment {
    private StoryTagAdapter adapter;

    private String name;
    private String type;

    /**
     * Set once the first refresh starts and never reset here, so later visibility only checks for
     * more items.
     */
    private boolean loaded;

    public static StoryTagWaterFallFragment newInstance(String name, String type) {
        StoryTagWaterFallFragment fragment = new StoryTagWaterFallFragment();
        Bundle b = new Bundle();
        b.putString("bundle_name", name);
        // An empty type is left out, which makes loadData skip the request entirely.
        if (!TextUtils.isEmpty(type)) {
            b.putString("bundle_type", type);
        }

        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so both values are ready before the view exists.
        type = getArguments().getString("bundle_type");
        name = getArguments().getString("bundle_name");
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Visibility can be reported before or after the view exists, so both onViewCreated and
        // setUserVisibleHint try to load.
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    private void loadIfVisible() {
        if (getUserVisibleHint() && getView() != null) {
            // the first time the page is visible a full refresh is started
            if (!loaded && swipeRefresher != null) {
                // If swipeRefresher is still null, the else branch runs and loaded stays false, so
                // a later call can still start the first refresh.
                loaded = true;
                swipeRefresher.startRefreshing();
            } else {
                getStoryTagAdapter().loader.checkLoadMore();
            }
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return getStoryTagAdapter();
    }

    protected StoryTagAdapter getStoryTagAdapter() {
        if (adapter == null) {
            adapter = new StoryTagAdapter();
        }
        return adapter;
    }

    private ApiCallback<StoryTagModel> listCallback = new ApiCallback<StoryTagModel>(getLifecycle()) {
        @Override
        public ResponseModel createListFactory() {
            return new StoryTagModel();
        }

        @Override
        public void onLoadStart() {
            getStoryTagAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public void onLoadFinish() {
            swipeRefresher.stopRefreshing();
            // The loading dialog is dismissed after every request, whether it succeeded or failed.
            LoadingDialogFragment.dismissLoading(getFragmentManager());
        }

        @Override
        public void onLoadError(ApiError error) {
            // Error code -2 with nothing listed shows the network-error view; any other error, or
            // one with items already shown, only toasts.
            if (-2 == error.getCode() && adapter.isEmpty()) {
                emptyView.showNetworkError();
            } else {
                ToastUtils.show(error.getMsg());
            }
            getStoryTagAdapter().getLoadMoreImpl().setListLoading(false);
        }

        @Override
        public void onLoadSuccess(Object response) {
            StoryTagModel tagModel = (StoryTagModel) response;
            if (tagModel != null) {
                // The title event is posted for every page that succeeds, including appended ones.
                ToolbarTitleEvent event = new ToolbarTitleEvent(tagModel.title);
                EventBus.getDefault().post(event);

                if (isClear()) {
                    getStoryTagAdapter().setData(tagModel);
                    // Only a replacing load hides the empty view; appending leaves it as it is.
                    emptyView.hide();
                } else {
                    getStoryTagAdapter().appendData(tagModel);
                }
                getStoryTagAdapter().getLoadMoreImpl().setListLoading(false);
            }
        }
    };

    @Override
    protected void loadData(boolean like) {
        listCallback.setClear(like);
        // Both the tag name and the type are required; if either is empty, nothing is sent and no
        // callback runs.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
            LoadMoreImpl loadMoreImpl = getStoryTagAdapter().getLoadMoreImpl();
            RequestParams params = new RequestParams();
            if (!like && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
                params.put("cursor", loadMoreImpl.getCursorId());
            }
            // For example, name "x" and type "t" send name=x&type=t, plus the cursor when paging.
            params.put("name", name);
            params.put("type", type);
            NetworkClient.request(ApiUrl.getUrl("/v3/discovery/tag"), params, listCallback);
        }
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

    /**
     * With no threadMode, EventBus delivers on the posting thread; the reload always restarts from
     * the first page.
     */
    @Subscribe
    public void networkErrorRefreshEvent(NetworkErrorRefreshEvent event) {
        loadData(true);
    }
}
