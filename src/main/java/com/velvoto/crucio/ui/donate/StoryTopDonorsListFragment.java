/*
 * Shows a paged, pull-to-refresh list of one user's top donors in a full-screen fragment opened
 * through start. The user id travels as a fragment argument: onCreate reads it, and loadData
 * builds the request URL from it and adds the adapter's cursor for later pages. A single
 * ApiCallback feeds responses into a lazily created TopDonorsAdapter, replacing the data on
 * refresh and appending it on load-more, while toggling the adapter's loading flag and the empty
 * view. While resumed, the fragment listens on EventBus for ProfileEvent to open a profile, and it
 * refreshes the adapter's donor status.
 */
package com.velvoto.crucio.ui.donate;

import android.app.Activity;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ProfileEvent;
import com.velvoto.crucio.model.TopDonorsResponse;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.recycler.adapter.BaseListAdapter;
import com.velvoto.crucio.recycler.adapter.TopDonorsAdapter;
import com.velvoto.crucio.recycler.loadmore.LoadMore;
import unnamed.ActivityLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeListFragment;
import com.velvoto.crucio.ui.profile.ProfileFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import li.etc.http.NetworkClient;
import li.etc.http.RequestParams;
import li.etc.skycommons.collections.CollectionUtils;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.WindowUtil;

/**
 * 故事贡献榜
 */
public class StoryTopDonorsListFragment extends BaseSwipeListFragment {
    private static final String BUNDLE_USER = "bundle_user";

    private String userId;

    private TopDonorsAdapter donorAdapter;

    private EmptyView emptyView;

    /**
     * Created when the field is initialised and reused for every request; its clear flag, set by
     * loadData, decides whether onSuccess replaces or appends.
     */
    private ApiCallback<TopDonorsResponse> donorsCallback = new ApiCallback<TopDonorsResponse>(getLifecycle()) {
        @Override
        public final TopDonorsResponse createResponse() {
            return new TopDonorsResponse();
        }

        @Override
        public final void onSuccess(TopDonorsResponse data) {
            boolean isEmpty = false;
            if (isClear()) {
                getDonorAdapter().setData(data);
                // Emptiness is checked only on refresh. An appended page always leaves isEmpty
                // false, so the empty view is hidden after any load-more.
                isEmpty = CollectionUtils.isEmpty(data.getList());
            } else {
                getDonorAdapter().appendData(data);
            }

            emptyView.show(isEmpty);
            getDonorAdapter().getLoadMoreImpl().setListLoading(false);
        }

        @Override
        public final void onStart() {
            // Marks the list as loading when a request begins; onSuccess and onError clear the
            // flag again.
            getDonorAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public final void onFinish() {
            // Stops the pull-to-refresh spinner; unlike the other callbacks, it leaves the loading
            // flag alone.
            swipeRefresher.stopRefreshing();
        }

        @Override
        public final void onError(ApiError error) {
            ToastUtils.show(error.getMsg());
            getDonorAdapter().getLoadMoreImpl().setListLoading(false);
        }
    };

    public static void start(Activity activity, String userId) {
        Bundle bundle = new Bundle();
        // Activity-level options go in one bundle, while the fragment's own arguments carry only
        // the user id that getIntentData reads back.
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_USER, userId);

        ActivityLauncher.startFragment(activity, StoryTopDonorsListFragment.class.getName(), bundle, arguments);
    }

    /**
     * Stores userId and returns true only when the argument exists and is non-empty; a missing or
     * empty string returns false.
     */
    public boolean getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String userId = bundle.getString(BUNDLE_USER);
            if (!TextUtils.isEmpty(userId)) {
                this.userId = userId;
                return true;
            }
        }
        return false;
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return getDonorAdapter();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user id the request URL cannot be built, so the host activity is finished.
        if (!getIntentData()) {
            getActivity().finish();
        }

        WindowUtil.setupTransparentStatusBar(getActivity().getWindow());
        WindowUtil.setNavigationBarColor(getActivity().getWindow(), ContextCompat.getColor(App.getContext(), R.color.black));
        WindowUtil.setStatusBarLightMode(getActivity().getWindow(), false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_donor_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        View root = view.findViewById(R.id.root_layout);
        // The status bar is made transparent in onCreate, so the root gets top padding to keep
        // content below it; this runs before the base class's view setup.
        WindowUtil.applyStatusBarPadding(App.getContext(), root);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final void setupToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    protected final void setupEmptyView(View view) {
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setEmptyLayout(R.layout.layout_empty_follow);
    }

    protected final TopDonorsAdapter getDonorAdapter() {
        // Created on first use, so getAdapter, the callback and loadData all share one instance no
        // matter which reaches it first.
        if (donorAdapter == null) {
            donorAdapter = new TopDonorsAdapter();
        }
        return donorAdapter;
    }

    @Override
    protected final void loadData(boolean refresh) {
        // A refresh sets clear so that onSuccess replaces the list; load-more leaves it false so
        // that the page is appended.
        donorsCallback.setClear(refresh);
        LoadMore loadMoreImpl = getDonorAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        // The cursor is sent only for load-more and only when the adapter holds one. For user 42
        // the request path is /v1/profile/42/top_donors.
        if (!refresh && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
            params.put("cursor", loadMoreImpl.getCursorId());
        }
        NetworkClient.get(ApiUrl.build(String.format("/v1/profile/%s/top_donors", userId)), params, donorsCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause limits ProfileEvent handling to the time
        // the fragment is resumed.
        EventBusHelper.register(this);

        // Donor status is refreshed only when the adapter has rows to update.
        if (!getDonorAdapter().isEmpty()) {
            getDonorAdapter().donorStatusStrategy.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showProfileFragment(ProfileEvent event) {
        ProfileFragment.start(getActivity(), event.userId);
    }
}
