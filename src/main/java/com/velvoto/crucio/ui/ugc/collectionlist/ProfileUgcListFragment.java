/*
 * Shows the signed-in user's own UGC collections as a swipe-refresh list with cursor-based
 * load-more paging. open starts it through FragmentLauncher with the toolbar enabled and animation
 * type 1. Every onResume registers on the event bus and reloads the first page. loadData requests
 * /v2/ugc/collection/mine, adding the adapter's cursor only when appending. One shared
 * PagedRequestCallback then replaces or appends adapter data, toggles the load-more loading flag,
 * updates the empty view and completes the refresh. A ShowPublishStoryDetailEvent received while
 * resumed opens the story detail screen.
 */
package com.velvoto.crucio.ui.ugc.collectionlist;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.model.base.BaseResponse;
import com.velvoto.crucio.model.ugc.UgcCollectionPageResponse;
import com.velvoto.crucio.network.ApiException;
import app.network.ApiUrls;
import com.velvoto.crucio.network.callback.PagedRequestCallback;
import com.velvoto.crucio.recycler.adapter.LoadMoreAdapter;
import com.velvoto.crucio.recycler.loadmore.LoadMoreHelper;
import unnamed.FragmentLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeListFragment;
import com.velvoto.crucio.ui.ugc.collectionlist.adapter.UgcCollectionAdapter;
import unnamed.UgcDetailLauncher;
import com.velvoto.crucio.ui.ugc.event.ShowPublishStoryDetailEvent;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;
import li.etc.skycommons.eventbus.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileUgcListFragment extends BaseSwipeListFragment {
    private EmptyView emptyView;

    private boolean showToolbar;

    public static void open(Activity activity) {
        Bundle intent1 = new Bundle();
        int animationType = 1;
        intent1.putInt("BaseActivity.INTENT_ANIMATION_TYPE", animationType);

        Bundle arguments = new Bundle();
        // The toolbar flag always travels as true from here; onCreateContentView reads it back
        // from the fragment arguments.
        arguments.putBoolean("bundle_toolbar", true);
        FragmentLauncher.start(activity, (String) ProfileUgcListFragment.class.getName(), intent1, arguments);
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        // When the key is missing the toolbar is shown, since the default passed here is true.
        showToolbar = getArguments().getBoolean("bundle_toolbar", true);

        return inflater.inflate(R.layout.fragment_ugc_story_list, container, false);
    }

    @Override
    protected final void initViews(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The back arrow and the "mine" title are wired only when the toolbar is shown; otherwise
        // it is removed from layout with GONE.
        if (showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
            tvTitle.setText(App.getContext().getResources().getString(R.string.story_mine));
        } else {
            toolbar.setVisibility(View.GONE);
        }

        TextView create = (TextView) view.findViewById(R.id.publish_create_story);
        create.setOnClickListener(new CreateStoryClickListener(this));

    }

    @Override
    protected final void initListeners(View view) {
        // The request callback dereferences emptyView, so it must be assigned here before any
        // response is delivered.
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setEmptyLayout(R.layout.layout_empty_favourite);
    }

    private UgcCollectionAdapter adapter;
    protected final UgcCollectionAdapter getCollectionAdapter() {
        // Created lazily once and reused by getAdapter, loadData and the callback, so they all
        // share one adapter and one load-more helper holding the paging cursor.
        if (adapter == null) {
            adapter = new UgcCollectionAdapter();
        }
        return adapter;
    }

    @Override
    protected final LoadMoreAdapter getAdapter() {
        return getCollectionAdapter();
    }

    /**
     * A single callback serves every request; its clear flag, set by loadData just before each
     * request, decides on success whether the page replaces the list (refresh) or is appended
     * (next page).
     */
    private PagedRequestCallback<UgcCollectionPageResponse> requestCallback = new PagedRequestCallback<UgcCollectionPageResponse>(getLifecycle()) {
        @Override
        public final void onSuccess(UgcCollectionPageResponse response) {
            if (isClear()) {
                getCollectionAdapter().setData(response);
            } else {
                getCollectionAdapter().appendData(response);
            }
            // The loading flag is raised in onStart and lowered on both success and error, so it
            // does not stay set after a response.
            getCollectionAdapter().getLoadMoreImpl().setListLoading(false);
            // Emptiness is judged after merging, so an empty first page shows the empty layout
            // while a failed append keeps existing items visible.
            emptyView.showEmpty(getCollectionAdapter().isEmpty());
        }

        @Override
        public final BaseResponse createResponse() {
            return new UgcCollectionPageResponse();
        }

        @Override
        public final void onStart() {
            getCollectionAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public final void onError(ApiException exception) {
            ToastUtils.show(exception.getMsg());
            getCollectionAdapter().getLoadMoreImpl().setListLoading(false);
            emptyView.showEmpty(getCollectionAdapter().isEmpty());
        }

        @Override
        public final void onFinish() {
            // The pull-to-refresh indicator is completed here, whatever the outcome of the
            // request.
            refreshLayout.completeRefresh();
        }
    };

    @Override
    protected final void loadData(boolean clear) {
        // clear true fetches the first page without a cursor; clear false sends the helper's
        // cursor id, and only when it is non-empty, so a missing cursor also falls back to the
        // first page.
        requestCallback.setClear(clear);
        LoadMoreHelper loadMoreImpl = getCollectionAdapter().getLoadMoreImpl();
        PagedRequestCallback<UgcCollectionPageResponse> callback = requestCallback;
        RequestParams request = new RequestParams();
        if (!clear) {
            if (!TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
                request.put("cursor", loadMoreImpl.getCursorId());
            }
        }
        String path = ApiUrls.buildUrl("/v2/ugc/collection/mine");
        HttpClient.get(path, request, callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        // Reloading with clear set on every resume shows the current list after returning from any
        // other screen.
        loadData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void refreshIfEmpty() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void showPublishStoryDetailEvent(final ShowPublishStoryDetailEvent event) {
        // Delivered on the main thread, and only between onResume and onPause while this fragment
        // is registered.
        UgcDetailLauncher.startDetailActivityDefault(getActivity(), event.collection);
    }
}
