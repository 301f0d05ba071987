/*
 * Shows system notifications in a pull-to-refresh list with cursor paging. It has no audio
 * handling. loadData sends type system to /v1/notify/list through the shared listCallback. That
 * callback replaces or appends items in the SystemNotifyAdapter according to the clear flag, then
 * resets the loading flag and the empty view. Refreshes come from visibility changes, from
 * refreshIfVisible, or from a notify-button NavigationEvent while the fragment is visible and
 * idle.
 */
package com.velvoto.crucio.ui.notify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.R;
import com.velvoto.crucio.model.NotifyItem;
import com.velvoto.crucio.model.response.ResponseModel;
import com.velvoto.crucio.events.NavigationEvent;
import com.velvoto.crucio.events.NotifyCountEvent;
import com.velvoto.crucio.recycler.adapter.BaseListAdapter;
import com.velvoto.crucio.recycler.adapter.SystemNotifyAdapter;
import com.velvoto.crucio.recycler.loadmore.LoadMore;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeListFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.network.NetworkClient;
import li.etc.network.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotifySystemFragment extends BaseSwipeListFragment {
    private SystemNotifyAdapter adapter;
    private EmptyView emptyView;
    /**
     * A single callback handles every request, so the clear flag it reads belongs to the last
     * loadData call.
     */
    private ApiCallback<NotifyItem> listCallback = new ApiCallback<NotifyItem>(getLifecycle()) {
        @Override
        public final ResponseModel createModel() {
            return new NotifyItem();
        }

        @Override
        public final void onSuccess(NotifyItem data) {
            // Every success produces a NotifyCountEvent with all three unread counts from the
            // reply, not only the system count.
            EventBus.getDefault().d(new NotifyCountEvent(data.commentUnreadCount, data.countUnreadCount, data.systemUnreadCount));

            // On refresh the first page replaces the list; otherwise the page is appended.
            if (isClear()) {
                getSystemAdapter().replaceData(data);
            } else {
                getSystemAdapter().addData(data);
            }
            getSystemAdapter().getLoadMoreImpl().setListLoading(false);
            // Evaluated after the update, so the system empty layout shows only when the adapter
            // holds no items.
            emptyView.setEmpty(getSystemAdapter().isEmpty());
        }

        @Override
        public final void onStart() {
            getSystemAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public final void onFinish() {
            refreshLayout.stopRefreshing();
        }

        @Override
        public final void onError(ApiError apiError) {
            ToastUtils.show(apiError.getMsg());

            getSystemAdapter().getLoadMoreImpl().setListLoading(false);
            // An error keeps the loaded items, so the empty layout shows only when the list was
            // already empty.
            emptyView.setEmpty(getSystemAdapter().isEmpty());
        }
    };

    /**
     * The base class sees only a BaseListAdapter. This returns the same lazily built instance that
     * getSystemAdapter gives the callback and loadData with its concrete type.
     */
    @Override
    protected BaseListAdapter getAdapter() {
        return getSystemAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    protected void setupEmptyView(View rootView) {
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        emptyView.getConfig().setEmptyLayout(R.layout.layout_empty_notification_system);
    }

    @Override
    protected void refreshIfVisible() {
        if (getUserVisibleHint()) {
            refreshLayout.startRefreshing();
        }
    }

    protected final SystemNotifyAdapter getSystemAdapter() {
        // The adapter is built on first request and reused, so its LoadMore cursor survives
        // between page loads.
        if (adapter == null) {
            adapter = new SystemNotifyAdapter();
        }
        return adapter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check avoids starting a refresh before refreshLayout is assigned.
        if (isVisibleToUser && !(refreshLayout == null)) {
            refreshLayout.startRefreshing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration is renewed on every resume, so NavigationEvents reach refreshEvent only
        // after onResume.
        li.etc.skycommons.eventbus.EventBusUtils.register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().c(this);
        super.onPause();
    }

    @Subscribe
    public void refreshEvent(NavigationEvent navigationEvent) {
        // Hidden tabs and taps during a running refresh are ignored, so loading is never restarted
        // midway.
        if (!getUserVisibleHint()) {
            return;
        }
        if (navigationEvent.buttonId == R.id.navigation_notify_button) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.startRefreshing();
                recyclerHelper.scrollToTop();
            }
        }
    }

    @Override
    protected void loadData(boolean isClear) {
        // The flag is set first so the callback knows whether the reply replaces or extends the
        // list.
        listCallback.setClear(isClear);

        LoadMore loadMore = getSystemAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        params.put("type", "system");
        // A first-page load omits the cursor. A next-page load sends the one LoadMore holds, for
        // example cursor X, and skips it when it is empty.
        if (!isClear && !TextUtils.isEmpty(loadMore.getCursorId())) {
            params.put("cursor", loadMore.getCursorId());
        }

        NetworkClient.request(ApiUrl.build("/v1/notify/list"), params, listCallback);
    }
}
