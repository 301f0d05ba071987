/*
 * Discovery tab screen: a four-column grid list fed by a paged gallery request, with a search
 * entry, an empty/error view, and event-bus handlers that track clicks and open topic, rank,
 * category and story screens. loadData builds the request, and the shared loadCallback writes the
 * results into the lazily created DiscoveryAdapter, rebuilding its lists on a fresh load and
 * appending otherwise. Scrolling pages in more data at the end of the list. It also reports the
 * scroll direction to the hosting activity when that activity implements DiscoveryHost. The
 * fragment registers for bus events in onResume.
 */
package com.velvoto.crucio.ui.home.discovery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ah;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.event.CategoryClickEvent;
import com.velvoto.crucio.event.DailyRankClickEvent;
import com.velvoto.crucio.event.RankingListClickEvent;
import com.velvoto.crucio.event.RankingStoryClickEvent;
import com.velvoto.crucio.event.TopicClickEvent;
import com.velvoto.crucio.model.discovery.DiscoveryGalleryResponse;
import com.velvoto.crucio.model.response.ResponseWrapper;
import com.velvoto.crucio.network.ApiException;
import app.network.ApiUrls;
import com.velvoto.crucio.network.callback.PagedRequestCallback;
import com.velvoto.crucio.ui.discovery.gallery.adapter.DiscoveryAdapter;
import com.velvoto.crucio.ui.discovery.gallery.decoration.DiscoveryItemDecoration;
import com.velvoto.crucio.recycler.layout.AdapterSpanSizeLookup;
import com.velvoto.crucio.recycler.loadmore.LoadMoreImpl;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.home.DiscoveryHost;
import com.velvoto.crucio.ui.home.discovery.dairyranklist.DiscoveryDairyRankListFragment;
import com.velvoto.crucio.ui.home.discovery.rankinglist.DiscoveryRankingPageFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.storylist.StoryTabFragment;
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.net.HttpRequests;
import li.etc.net.QueryParams;
import li.etc.skycommons.collection.CollectionUtils;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryNativeFragment extends BaseFragment {
    private DiscoveryAdapter adapter;
    View searchTextView;
    View searchIconView;
    DiscoveryHost host;
    private EmptyView emptyView;

    /**
     * Pixel distance, taken from the platform touch slop, that scrolling must add up to before a
     * direction is reported to the host.
     */
    int touchSlop;

    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        touchSlop = ViewConfiguration.get(App.getContext()).getScaledTouchSlop();
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_discovery_tab, container, false);
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        ViewUtils.setupRootLayout(App.getContext(), view.findViewById(R.id.root_layout));

        searchTextView = view.findViewById(R.id.search_text_view);
        searchIconView = view.findViewById(R.id.search_icon_view);
        searchTextView.setOnClickListener(new SearchClickListener(this));

        // Transition names let a shared-element transition carry the search box and icon to
        // another screen; they must match the names used on the receiving side.
        ViewCompat.setTransitionName(searchTextView, "search_text_view");
        ViewCompat.setTransitionName(searchIconView, "search_icon_view");

        emptyView = view.findViewById(R.id.empty_view);
        emptyView.retryListener = new EmptyRetryListener(this);

        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Four spans per row. The same adapter instance is shared by the span lookup, the item
        // decoration and the RecyclerView, which is why getAdapter creates it only once.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        manager.g = new AdapterSpanSizeLookup(getAdapter());
        if (itemAnimator instanceof ah) {
            ((ah) itemAnimator).m = false;
        }
        recyclerView.a(new DiscoveryItemDecoration(getContext(), getAdapter()));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(getAdapter());
        recyclerView.a(new RecyclerView.OnScrollListener() {
            // Signed sum of vertical scroll since the last report or idle state; positive values
            // mean scrolling toward the end of the list.
            private int scrollDistance;

            @Override
            public final void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                int totalItemCount = manager.getItemCount();
                int firstVisibleItem = manager.j();
                int visibleItemCount = manager.getChildCount();

                // 0: scroll state idle
                if (newState == 0) {
                    // Resetting on idle means small drags separated by a stop never add up to a
                    // direction report.
                    scrollDistance = 0;
                }

                if (newState == 0 && totalItemCount > 0) {
                    // Same end-of-list test as the paging lists: for example 10 first visible plus
                    // 6 visible reaching 16 total requests the next page with the current cursor.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount && getAdapter().getLoadMoreImpl().canLoadMore()) {
                        getAdapter().getLoadMoreImpl().setListLoading(true);
                        loadData(false);
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example with touchSlop 8: scrolls of 3, 3 and 4 add up to 10, so the host gets
                // onListScrolled(true, false) and the sum restarts at 0; a sum of -8 or less
                // reports false instead.
                scrollDistance += dy;
                if (scrollDistance >= touchSlop) {
                    if (host != null) {
                        host.onListScrolled(true, false);
                    }
                    scrollDistance = 0;
                } else if (scrollDistance <= -touchSlop) {
                    if (host != null) {
                        host.onListScrolled(false, false);
                    }
                    scrollDistance = 0;
                }
            }
        });

        // Each view setup starts a fresh load without a cursor.
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.a().c(this);
    }

    final void loadData(boolean isClear) {
        // The flag is stored on the single shared callback so onSuccess knows whether to replace
        // or append; the most recent call sets it for every response that follows.
        loadCallback.setClear(isClear);
        LoadMoreImpl loadMoreImpl = getAdapter().getLoadMoreImpl();

        QueryParams params = new QueryParams();
        // The cursor is sent only when paging; a fresh load or an empty cursor requests the first
        // page.
        if (!isClear && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
            params.put("cursor", loadMoreImpl.getCursorId());
        }
        HttpRequests.get(ApiUrls.buildUrl("/v3/discovery/gallery"), params, loadCallback);
    }

    private PagedRequestCallback<DiscoveryGalleryResponse> loadCallback = new PagedRequestCallback<DiscoveryGalleryResponse>(getLifecycle()) {
        @Override
        public final void onStart() {
            // Loading is also marked here, so the flag is set for the fresh load, which does not
            // go through the scroll listener.
            getAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public final void onSuccess(DiscoveryGalleryResponse data) {
            // A null response leaves the lists, the loading flag and the empty view untouched.
            if (data != null) {
                if (isClear()) {
                    DiscoveryAdapter discoveryAdapter = getAdapter();
                    // All list rebuilding for a fresh load happens inside one block holding the
                    // adapter's lock.
                    synchronized (discoveryAdapter.lock) {
                        discoveryAdapter.gridItems.clear();
                        if (!CollectionUtils.isEmpty(data.gridItems)) {
                            discoveryAdapter.gridItems.addAll(data.gridItems);
                            // the collapsed grid shows at most 8 items
                            int visibleCount = discoveryAdapter.gridItems.size() <= 8 ? discoveryAdapter.gridItems.size() : 8;
                            // Example: with 12 grid items the collapsed list is items 0 to 7; with
                            // 5 it is all 5. The subList is a view backed by gridItems.
                            discoveryAdapter.visibleGridItems = discoveryAdapter.gridItems.subList(0, visibleCount);
                            // The expanded flag decides which list the grid adapter receives, so
                            // the expanded or collapsed state survives a refresh.
                            if (discoveryAdapter.gridExpanded) {
                                discoveryAdapter.gridAdapter.setItems(discoveryAdapter.gridItems);
                            } else {
                                discoveryAdapter.gridAdapter.setItems(discoveryAdapter.visibleGridItems);
                            }
                        }
                        discoveryAdapter.sectionItems.clear();
                        if (!CollectionUtils.isEmpty(data.sectionItems)) {
                            discoveryAdapter.sectionItems.addAll(data.sectionItems);
                        }
                        // Header items are replaced only when the response has some; a missing or
                        // empty header list keeps the old headers, while grid and section lists
                        // are always cleared.
                        if (!CollectionUtils.isEmpty(data.headerItems)) {
                            discoveryAdapter.headerItems.clear();
                            discoveryAdapter.headerItems.addAll(data.headerItems);
                        }
                        // items is cleared and then refilled by appendData, the same call that
                        // adds later pages.
                        discoveryAdapter.items.clear();
                        discoveryAdapter.appendData(data);
                    }
                } else {
                    getAdapter().appendData(data);
                }
                getAdapter().getLoadMoreImpl().setListLoading(false);
                // The empty view is updated from the adapter's state after the new data is
                // applied.
                emptyView.showEmpty(getAdapter().isEmpty());
            }
        }

        @Override
        public final void onFailure(ApiException e) {
            getAdapter().getLoadMoreImpl().setListLoading(false);
            // The error page is shown only when nothing is on screen yet; otherwise the message
            // appears as a toast and the existing list stays visible.
            if (adapter.isEmpty()) {
                emptyView.showError(e.getMsg());
            } else {
                ToastUtils.show(e.getMsg());
            }
        }

        @Override
        public final ResponseWrapper createResponse() {
            return new DiscoveryGalleryResponse();
        }
    };

    @Override
    public final void a(Context context) {
        super.a(context);

        FragmentActivity activity = getActivity();
        // The host is kept only when the activity implements DiscoveryHost; otherwise host stays
        // null and the scroll listener reports nothing.
        if (activity != null && activity instanceof DiscoveryHost) {
            host = (DiscoveryHost) activity;
        }
    }

    @Override
    public final void j_() {
        super.j_();

        // Cleared here; the scroll listener checks host for null before every call.
        host = null;
    }

    /**
     * Creates the single adapter on first use; it is first needed while the list is being set up.
     */
    final DiscoveryAdapter getAdapter() {
        if (adapter == null) {
            adapter = new DiscoveryAdapter();
        }
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTopicFragmentEvent(TopicClickEvent event) {
        //统计数据
        try {
            // Click analytics are sent before navigation; a JSON error is only logged and the
            // topic still opens.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("position", event.position);
            jsonObject.put("name", event.name);
            SensorsDataAPI.sharedInstance().track("DiscoveryTopicClick", jsonObject);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        StoryFeedTopicFragment.start(getActivity(), event.topic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDiscoveryDailyRankFragmentEvent(DailyRankClickEvent event) {
        //统计数据
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", event.dailyRank.getName());
            SensorsDataAPI.sharedInstance().track("DiscoveryDailyRankClick", jsonObject);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        DiscoveryDairyRankListFragment.start(getActivity(), event.dailyRank.getUuid(), event.dailyRank.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryTabFragmentEvent(CategoryClickEvent event) {
        // Categories without a name are ignored entirely: no screen is opened and nothing is
        // tracked.
        String name = event.name;
        if (!TextUtils.isEmpty(name)) {
            StoryTabFragment.start(getActivity(), name);

            //统计数据
            int position = event.position;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", name);
                jsonObject.put("position", position);
                SensorsDataAPI.sharedInstance().track("DiscoveryCategoryClick", jsonObject);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDiscoveryRankingListFragmentEvent(RankingListClickEvent event) {
        DiscoveryRankingPageFragment.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(RankingStoryClickEvent event) {
        //统计数据
        try {
            // Tracks the clicked position and collection uuid, then opens the story from the
            // event's composite.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("position", event.position);
            jsonObject.put("collection_uuid", event.storyComposite.collection.getUuid());
            SensorsDataAPI.sharedInstance().track("DiscoveryRankingStoryClick", jsonObject);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        StoryLauncher.openStory(getActivity(), event.storyComposite);
    }
}
