/*
 * Shows the hot weekly story ranking as a standalone swipe-to-refresh list opened through start.
 * Its loading path matches DiscoveryRankingListFragment's: loadData stores the clear flag on the
 * shared callback, ApiUrl.requestRanking fetches a page, and the callback replaces or appends the
 * RankingListAdapter rows, toggles the load-more busy flag and updates the empty view. It draws
 * its own toolbar with a back arrow, and while resumed it opens the story carried by any
 * StoryEvent.
 */
package com.velvoto.crucio.ui.home.discovery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.StoryEvent;
import com.velvoto.crucio.model.RankingResponse;
import com.velvoto.crucio.model.base.ResponseModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.recycler.adapter.BaseListAdapter;
import com.velvoto.crucio.recycler.adapter.ranking.RankingListAdapter;
import unnamed.ActivityLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeListFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.view.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import li.etc.skycommons.eventbus.EventBusHelper;

public class NewDiscoveryRankingListFragment extends BaseSwipeListFragment {
    private EmptyView emptyView;
    private RankingListAdapter adapter;

    /**
     * Shared by first-page and load-more requests; its clear flag, set in loadData just before
     * each call, decides between replacing and appending.
     */
    private ApiCallback<RankingResponse> loadCallback = new ApiCallback<RankingResponse>(getLifecycle()) {
        @Override
        public ResponseModel createResponseModel() {
            return new RankingResponse();
        }

        @Override
        public void onSuccess(RankingResponse responseModel) {
            if (responseModel != null) {
                // A clear load sets the stories and then the full response, dropping earlier rows;
                // a later page goes through addData.
                if (isClear()) {
                    getListAdapter().setStories(responseModel.stories);
                    getListAdapter().setData(responseModel);
                } else {
                    getListAdapter().addData(responseModel);
                }
                getListAdapter().getLoadMoreImpl().setListLoading(false);
                // Shows the empty layout only when no rows remain after the update.
                emptyView.setEmptyVisible(getListAdapter().isEmpty());
            }
        }

        @Override
        public void onStart() {
            // Marks loading as busy for the length of the request so load-more does not fire again
            // meanwhile.
            getListAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public void onFinish() {
            // Runs after success or error, so the swipe spinner always stops.
            refreshHelper.stopRefreshing();
        }

        @Override
        public void onError(ApiError error) {
            // On failure the rows already shown stay in place; only the error message is shown and
            // the busy flag cleared.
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
     * The same bundle, holding only an animation type of 1, is passed in both bundle positions of
     * startFragment.
     */
    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        ActivityLauncher.startFragment(activity, NewDiscoveryRankingListFragment.class.getName(), bundle, bundle, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onLoadNothing() {
    }

    @Override
    protected void initToolbar(View rootView) {
        // The toolbar is looked up in this fragment's own layout, since the screen is opened on
        // its own rather than inside a tab host.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        // The title is set in bold from the ranking title string.
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setText(App.getContext().getString(R.string.discovery_ranking_title));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        toolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));
    }

    @Override
    protected void initView(View rootView) {
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setEmptyLayout(R.layout.layout_empty_favourite);
    }

    /**
     * Created lazily and held in a field, so the rows survive view re-creation; the callback and
     * getAdapter share this one instance.
     */
    protected RankingListAdapter getListAdapter() {
        if (adapter == null) {
            adapter = new RankingListAdapter();
        }
        return adapter;
    }

    @Override
    protected void loadData(boolean clear) {
        loadCallback.setClear(clear);
        // Category and window are fixed here, so swipe refresh and load-more always ask for the
        // hot weekly ranking.
        ApiUrl.requestRanking("hot", "weekly", getListAdapter().getLoadMoreImpl(), clear, loadCallback);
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

    /**
     * Received on the main thread while resumed and opens the event's story from the hosting
     * activity.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void showStoryEvent(StoryEvent event) {
        StoryLauncher.openStory(getActivity(), event.story);
    }

}
