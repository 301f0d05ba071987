/*
 * Shows one story ranking in a swipe-to-refresh list, fetched by ApiUrl.requestRanking with a type
 * and time window taken from the fragment arguments. loadData stores a clear flag on the shared
 * loadCallback, and the callback reads it when the response arrives to either reset the
 * RankingListAdapter or append a page to it. The load-more helper is marked busy while a request
 * runs and idle after success or error. While resumed, a RefreshEvent replaces the time window and
 * reloads from the first page.
 */
package com.velvoto.crucio.ui.home.discovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;
import com.velvoto.crucio.events.RefreshEvent;
import com.velvoto.crucio.model.RankingResponse;
import com.velvoto.crucio.model.base.ResponseModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.recycler.adapter.BaseListAdapter;
import com.velvoto.crucio.recycler.adapter.ranking.RankingListAdapter;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeListFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import li.etc.skycommons.eventbus.EventBusHelper;

public class DiscoveryRankingListFragment extends BaseSwipeListFragment {
    /**
     * Ranking category sent with every request; it is read again from the arguments each time the
     * view is created.
     */
    private String type;
    /**
     * Ranking window sent with every request; refreshEvent can overwrite it, for example switching
     * weekly to monthly.
     */
    private String time;

    private EmptyView emptyView;
    private RankingListAdapter adapter;

    /**
     * One callback serves both first-page and load-more requests, so loadData must set its clear
     * flag before each request.
     */
    private ApiCallback<RankingResponse> loadCallback = new ApiCallback<RankingResponse>(getLifecycle()) {
        @Override
        public ResponseModel createResponseModel() {
            return new RankingResponse();
        }

        @Override
        public void onSuccess(RankingResponse responseModel) {
            // A null response leaves the adapter untouched.
            if (responseModel != null) {
                // On a clear load, setStories gets the story list and then setData gets the whole
                // response, replacing earlier rows; otherwise addData appends the page.
                if (isClear()) {
                    getListAdapter().setStories(responseModel.stories);
                    getListAdapter().setData(responseModel);
                } else {
                    getListAdapter().addData(responseModel);
                }
                getListAdapter().getLoadMoreImpl().setListLoading(false);
                // The empty layout appears only when the adapter holds no rows after the update.
                emptyView.setEmptyVisible(getListAdapter().isEmpty());
            }
        }

        @Override
        public void onStart() {
            // Marks the load-more helper busy so no further page is requested while this one is
            // running.
            getListAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public void onFinish() {
            // Stops the swipe spinner after either success or error.
            refreshHelper.stopRefreshing();
        }

        @Override
        public void onError(ApiError error) {
            ToastUtils.show(error.getMsg());
            getListAdapter().getLoadMoreImpl().setListLoading(false);
            emptyView.setEmptyVisible(getListAdapter().isEmpty());
        }
    };

    @Override
    protected BaseListAdapter getAdapter() {
        return getListAdapter();
    }

    /**
     * The two keys written here are the ones onCreateView reads back.
     */
    public static DiscoveryRankingListFragment newInstance(String type, String time) {
        DiscoveryRankingListFragment fragment = new DiscoveryRankingListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_type", type);
        bundle.putString("bundle_time", time);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onLoadNothing() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // time is read from its argument only when unset, so a value set earlier by refreshEvent
        // is kept across view re-creation.
        type = getArguments().getString("bundle_type");
        if (time == null) {
            time = getArguments().getString("bundle_time");
        }
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    protected void initView(View rootView) {
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setEmptyLayout(R.layout.layout_empty_favourite);
    }

    /**
     * Created lazily and held in a field, so the adapter and its rows outlive view re-creation;
     * getAdapter, loadData and the callback all reach it here.
     */
    protected RankingListAdapter getListAdapter() {
        if (adapter == null) {
            adapter = new RankingListAdapter();
        }
        return adapter;
    }

    @Override
    protected void loadData(boolean clear) {
        // Must come before the request so onSuccess knows whether to replace or append.
        loadCallback.setClear(clear);
        ApiUrl.requestRanking(type, time, getListAdapter().getLoadMoreImpl(), clear, loadCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().c(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void refreshEvent(RefreshEvent event) {
        // Kept in the field so later load-more pages also use the new window.
        time = event.time;
        refreshHelper.startRefreshing();
        // Passing true replaces the current rows with the first page of the new window.
        loadData(true);
    }
}
