/*
 * Shows the stories of one topic in a swipe-to-refresh waterfall list, with the topic UUID passed
 * in the fragment arguments. onViewCreated reads the UUID and starts the first load, and loadData
 * sends the topic request, adding a cursor only when appending. The shared topicCallback fills or
 * extends the one lazily created TopicStoryAdapter, sets the toolbar title and publish button, and
 * drives the list's loading flag. While resumed, the fragment listens on the event bus: story and
 * op-slot events record an analytics event and then navigate, and network-error refresh events
 * reload from scratch.
 */
package com.velvoto.crucio.ui.storylist;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AccountManager;
import com.velvoto.crucio.event.NetworkErrorRefreshEvent;
import com.velvoto.crucio.event.OpSlotEvent;
import com.velvoto.crucio.events.StoryEvent;
import com.velvoto.crucio.model.base.ResponseModel;
import com.velvoto.crucio.model.topic.TopicData;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.recycler.adapter.BaseListAdapter;
import com.velvoto.crucio.recycler.adapter.TopicStoryAdapter;
import com.velvoto.crucio.recycler.loadmore.LoadMore;
import unnamed.ActivityLauncher;
import com.velvoto.crucio.tools.LinkRouter;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeWaterFallFragment;
import com.velvoto.crucio.feature.login.LandingActivity;
import unnamed.StoryLauncher;
import com.velvoto.crucio.view.dialog.LoadingDialogFragment;

import li.etc.network.NetworkClient;
import li.etc.network.RequestParams;
import li.etc.skycommons.eventbus.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryTopicWaterFallFragment extends BaseSwipeWaterFallFragment {
    /**
     * Publish button; it is looked up only when the UUID is non-empty, so it stays null if the
     * fragment backs out.
     */
    private View publishCreateView;
    private String topicUuid;
    private TopicStoryAdapter adapter;
    private TextView titleView;
    /**
     * Set from the first response that carries a topic; until then it is null and the analytics
     * handlers send it as such.
     */
    private String topicName;
    String topicDescription;

    public static void launch(Activity from, String topicUuid) {
        Bundle options = new Bundle();
        options.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle args = new Bundle();
        args.putString("bundle_uuid", topicUuid);

        // The options bundle is passed for both option parameters and carries animation type 1.
        ActivityLauncher.startFragment(from, StoryTopicWaterFallFragment.class.getName(), options, options, args);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view_with_waterfall_topic, container, false);
    }

    @Override
    protected final void setupViews(View rootView) {
        super.setupViews(rootView);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setTypeface(null, Typeface.BOLD);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        toolbar.setNavigationOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Read before the super call, so the UUID is already set while the base class sets itself
        // up.
        topicUuid = getArguments().getString("bundle_uuid");

        super.onViewCreated(rootView, savedInstanceState);

        // An empty or missing UUID closes the screen without a request, so topicCallback never
        // runs against the null publish view.
        if (TextUtils.isEmpty(topicUuid)) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else {
            publishCreateView = rootView.findViewById(R.id.publish_create_story);
            publishCreateView.setOnClickListener(new PublishCreateClickListener(this));
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so bus events reach this fragment only
        // while it is in the foreground.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final BaseListAdapter getAdapter() {
        return getTopicAdapter();
    }

    /**
     * Lazily creates the single adapter that getAdapter, loadData and topicCallback all share, so
     * the list and its LoadMore cursor state live in one object.
     */
    protected final TopicStoryAdapter getTopicAdapter() {
        if (adapter == null) {
            adapter = new TopicStoryAdapter();
        }
        return adapter;
    }

    /**
     * One callback serves every page; loadData sets its clear flag before each request so
     * onSuccess knows whether to replace or append.
     */
    private ApiCallback<TopicData> topicCallback = new ApiCallback<TopicData>(getLifecycle()) {
        @Override
        public final ResponseModel createResponseModel() {
            return new TopicData();
        }

        @Override
        public final void onSuccess(TopicData topicData) {
            if (topicData != null) {
                if (topicData.topic != null) {
                    topicName = topicData.topic.getName();
                    titleView.setText(topicName);
                }
                topicDescription = topicData.description;
                publishCreateView.setVisibility(topicData.canPublish ? View.VISIBLE : View.GONE);
                // A refresh (clear) replaces the whole adapter data and hides the empty view,
                // while a load-more page is appended to what is there.
                if (isClear()) {
                    getTopicAdapter().setData(topicData);
                    emptyView.hide();
                } else {
                    getTopicAdapter().appendData(topicData);
                }
                // The loading flag is reset only when a non-null response arrives; onStart set it
                // to true.
                getTopicAdapter().getLoadMoreImpl().setListLoading(false);
            }
        }

        @Override
        public final void onStart() {
            getTopicAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public final void onFinish() {
            swipeRefresher.stopRefreshing();
            LoadingDialogFragment.hide(getFragmentManager());
        }

        @Override
        public final void onError(ApiError error) {
            // Error code -2 with nothing loaded yet shows the empty view and hides the publish
            // button; any other error, or one after data is shown, only shows a toast with the
            // message.
            if (-2 == error.getCode() && adapter.isEmpty()) {
                emptyView.showEmpty();
                publishCreateView.setVisibility(View.GONE);
            } else {
                ToastUtils.show(error.getMsg());
            }
            getTopicAdapter().getLoadMoreImpl().setListLoading(false);
        }
    };

    @Override
    protected final void loadData(boolean needClear) {
        // The flag must be set before the request so the shared callback sees the mode of this
        // call.
        topicCallback.setClear(needClear);
        LoadMore loadMore = getTopicAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        // Only pass the cursor when appending to the existing list
        if (!needClear && !TextUtils.isEmpty(loadMore.getCursorId())) {
            params.put("cursor", loadMore.getCursorId());
        }
        // For example, UUID "abc" requests the path "/v3/topic/abc" through ApiUrl.buildUrl, plus
        // the cursor parameter on a load-more.
        NetworkClient.request(ApiUrl.buildUrl(String.format("/v3/topic/%s", topicUuid)), params, topicCallback);
    }

    /*
     * 事件回调处理
     * */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(StoryEvent event) {
        String name = topicName;
        // A JSONException only prints a stack trace; the story still opens below.
        try {
            JSONObject properties = new JSONObject();
            properties.put("position", event.position);
            // org.json drops a key put with a null value, so topic_name is left out before the
            // topic has loaded.
            properties.put("topic_name", name);
            properties.put("collection_uuid", event.storyComposite.collection.getUuid());
            SensorsDataAPI.sharedInstance().track("DiscoveryTopicStoryClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StoryLauncher.openStory(getActivity(), event.storyComposite);
    }

    @Subscribe
    public void networkErrorRefreshEvent(NetworkErrorRefreshEvent event) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOpSlotEvent(OpSlotEvent event) {
        String name = topicName;
        try {
            JSONObject properties = new JSONObject();
            properties.put("topic_name", name);
            SensorsDataAPI.sharedInstance().track("DiscoveryTopicOpSlotClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A slot that needs login sends a signed-out user to the landing screen instead of
        // following the link.
        if (event.needLogin && !AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(getActivity());
        } else {
            LinkRouter.route(getActivity(), Uri.parse(event.link));
        }
    }
}
