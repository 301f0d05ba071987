/*
 * Shows a swipe-to-refresh list of one profile's stories, either the stories it published or the
 * ones it liked, chosen by a type string in the fragment arguments. The launch helpers and
 * newInstance write type, uuid and name into a Bundle, and onCreateView reads them back and picks
 * a layout with or without a toolbar. loadData sets the clear flag on listCallback, then sends a
 * cursor-paged request to the endpoint for that type. The callback replaces or appends the adapter
 * data to match that flag, then resets the loading state and the empty view. While resumed, story
 * events mark a story read and open it.
 */
package com.velvoto.crucio.ui.storylist;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.StoryEvent;
import com.velvoto.crucio.model.StoryListModel;
import com.velvoto.crucio.model.base.ResponseModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.recyclerview.adapter.BaseListAdapter;
import com.velvoto.crucio.feature.story2.reader.adapter.StoryListAdapter;
import com.velvoto.crucio.recyclerview.loadmore.LoadMoreImpl;
import unnamed.ActivityLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeListFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.network.NetworkClient;
import li.etc.network.RequestParams;
import li.etc.skycommons.collections.ListUtil;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.lang.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 用户故事列表
 * 用户发布列表
 * 用户（喜欢）故事列表
 */
public class StoryListFragment extends BaseSwipeListFragment {
    /**
     * Assigned in initEmptyView; both the success and error callbacks update it after every
     * response.
     */
    EmptyView emptyView;

    /**
     * Only assigned when showToolbar is true, so every use is guarded by that flag.
     */
    TextView titleView;

    private StoryListAdapter adapter;

    /**
     * Only "TYPE_PRODUCTION" and "TYPE_LIKE_STORY" select a request and a list key; loadData sends
     * nothing for any other value.
     */
    String type;
    private String uuid;
    private String name;
    /**
     * Defaults to true when the argument is absent, so the launch helpers show a toolbar while
     * newInstance turns it off for embedding.
     */
    boolean showToolbar;

    /**
     * Passes animation type 1 in the activity bundle and the list arguments in the extras bundle;
     * with no name, the title stays unset until a publish list arrives.
     */
    public static void startStoryList(Activity activity, String type, String uuid) {
        Bundle ab = new Bundle();
        ab.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        Bundle eb = new Bundle();
        eb.putString("bundle_type", type);
        eb.putString("bundle_uuid", uuid);

        ActivityLauncher.launchFragment(activity, StoryListFragment.class.getName(), ab, eb);
    }

    /**
     * Same as startStoryList, plus a name that initToolbar formats into the liked-stories title.
     */
    public static void startStoryListWithName(Activity activity, String type, String uuid, String name) {
        Bundle ab = new Bundle();
        ab.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        Bundle eb = new Bundle();
        eb.putString("bundle_type", type);
        eb.putString("bundle_uuid", uuid);
        eb.putString("bundle_name", name);

        ActivityLauncher.launchFragment(activity, StoryListFragment.class.getName(), ab, eb);
    }

    public static StoryListFragment newInstance(String type, String uuid) {
        StoryListFragment fragment = new StoryListFragment();
        Bundle b = new Bundle();
        b.putString("bundle_type", type);
        // An empty uuid is left out, so getString later returns null for it.
        if (!TextUtils.isEmpty(uuid)) {
            b.putString("bundle_uuid", uuid);
        }
        b.putBoolean("bundle_toolbar", false);

        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read on each view creation, so these fields always mirror the arguments
        // rather than any saved state.
        type = getArguments().getString("bundle_type");
        uuid = getArguments().getString("bundle_uuid");
        name = getArguments().getString("bundle_name");
        showToolbar = getArguments().getBoolean("bundle_toolbar", true);

        // Only the toolbar layout has R.id.toolbar, which initToolbar looks up only when
        // showToolbar is set.
        int layoutId = showToolbar ? R.layout.fragment_swipe_recycler_view_with_toolbar : R.layout.fragment_swipe_recycler_view;

        View rootView = inflater.inflate(layoutId, container, false);

        return rootView;
    }

    @Override
    protected void initToolbar(View rootView) {
        if (showToolbar) {
            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            titleView.setTypeface(null, Typeface.BOLD);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);

            // The name fills the liked-title format string; with no name the title is set later,
            // or never.
            if (!TextUtils.isEmpty(name)) {
                titleView.setText(String.format(App.getContext().getResources().getString(R.string.user_story_like_title_format), name));
            }

            // Back navigation finishes the whole host activity, not just this fragment.
            toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        }
    }

    @Override
    protected void initEmptyView(View rootView) {
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        emptyView.setEmptyLayout(R.layout.layout_empty_favourite);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return getStoryListAdapter();
    }

    /**
     * Created lazily on first call, taking whatever type is set at that moment.
     */
    protected StoryListAdapter getStoryListAdapter() {
        if (adapter == null) {
            adapter = new StoryListAdapter(type);
        }
        return adapter;
    }

    /**
     * Built as a field initializer, so it is bound to the fragment's lifecycle at construction
     * time.
     */
    private ApiCallback<StoryListModel> listCallback = new ApiCallback<StoryListModel>(getLifecycle()) {
        @Override
        public ResponseModel createListFactory() {
            // The model's list key names the response list to read for each type; an unknown type
            // gets an empty key.
            return new StoryListModel() {
                @Override
                public String getListKey() {
                    String key = "";
                    switch (type) {
                        case "TYPE_PRODUCTION":
                            key = "user_story_uuids";
                            break;
                        case "TYPE_LIKE_STORY":
                            key = "user_liked_story_uuids";
                            break;
                    }
                    return key;
                }
            };
        }

        @Override
        public void onLoadStart() {
            // The load-more helper stays marked as loading until onLoadSuccess or onLoadError
            // clears it.
            getStoryListAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public void onLoadSuccess(Object listModel) {
            StoryListModel storyListModel = (StoryListModel) listModel;
            // the publish list shows the author's name in the toolbar
            if (showToolbar && !ListUtil.isEmpty(storyListModel.stories) && StringUtil.equals(type, "TYPE_PRODUCTION")) {
                // Only the first story's author is read; every story on a profile's publish list
                // is taken to share that author.
                String title = storyListModel.stories.get(0).author.getName();
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(String.format(App.getContext().getResources().getString(R.string.user_publish_title_format), title));
                }
            }

            // isClear returns the flag that loadData set: true replaces the list on a refresh,
            // false appends a further page.
            if (isClear()) {
                getStoryListAdapter().setData(storyListModel);
            } else {
                getStoryListAdapter().appendData(storyListModel);
            }

            getStoryListAdapter().getLoadMoreImpl().setListLoading(false);
            // Decided after merging, so an empty later page does not hide stories that are already
            // listed.
            emptyView.showEmpty(getStoryListAdapter().isEmpty());
        }

        @Override
        public void onLoadFinish() {
            // Only the refresh spinner is stopped here; the loading flag is reset in the success
            // and error paths.
            swipeRefresher.stopRefreshing();
        }

        @Override
        public void onLoadError(ApiError error) {
            // Clearing the loading flag lets a later load-more retry after the toast.
            ToastUtils.show(error.getMsg());

            getStoryListAdapter().getLoadMoreImpl().setListLoading(false);
            emptyView.showEmpty(getStoryListAdapter().isEmpty());
        }
    };

    @Override
    protected void loadData(boolean clear) {
        // Must be set before the request, because the callback reads it when the response arrives.
        listCallback.setClear(clear);
        switch (type) {
            case "TYPE_PRODUCTION": {
                LoadMoreImpl loadMoreImpl = getStoryListAdapter().getLoadMoreImpl();
                RequestParams params = new RequestParams();
                // A refresh sends no cursor and starts from the first page; e.g. clear false with
                // cursor "abc" adds cursor=abc to the request.
                if (!clear && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
                    params.put("cursor", loadMoreImpl.getCursorId());
                }
                // For example, uuid "u1" requests /v1/profile/u1/stories.
                NetworkClient.request(ApiUrl.getUrl(String.format("/v1/profile/%s/stories", uuid)), params, listCallback);
                break;
            }
            case "TYPE_LIKE_STORY": {
                LoadMoreImpl loadMoreImpl = getStoryListAdapter().getLoadMoreImpl();
                RequestParams params = new RequestParams();
                if (!clear && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
                    params.put("cursor", loadMoreImpl.getCursorId());
                }
                NetworkClient.request(ApiUrl.getUrl(String.format("/v1/profile/%s/liked_stories", uuid)), params, listCallback);
                break;
            }
            // No request is sent for other types, so no callback runs and the loading state is
            // left unchanged.
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so story events are only handled while the
        // fragment is resumed.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(StoryEvent event) {
        // The story is marked read in the list before it is opened.
        getStoryListAdapter().markRead(event.storyUuid);
        StoryLauncher.openStory(getActivity(), event.story);
    }
}
