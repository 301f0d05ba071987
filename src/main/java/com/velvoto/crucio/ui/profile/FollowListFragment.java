/*
 * Lists the "followings" of a user (list type 0) or the "followers" (any other type) as a paged,
 * swipe-refreshable list. start puts the user uuid and list type into the arguments, and onCreate
 * reads them back, finishing the activity when the uuid is missing. The toolbar title, the empty
 * layout and the request URL are all chosen from the list type. loadData sends a request, with an
 * optional cursor, to the shared listCallback, which replaces or appends adapter data and toggles
 * the empty view and the loading flag. While resumed, the fragment listens on EventBus for
 * ProfileEvent and opens that user's profile.
 */
package com.velvoto.crucio.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ProfileEvent;
import com.velvoto.crucio.model.UserListModel;
import com.velvoto.crucio.model.base.ResponseModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ApiCallback;
import com.velvoto.crucio.recycler.adapter.BaseListAdapter;
import com.velvoto.crucio.recycler.adapter.UserListAdapter;
import com.velvoto.crucio.recycler.loadmore.LoadMore;
import unnamed.ActivityLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseSwipeListFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import li.etc.http.NetworkClient;
import li.etc.http.RequestParams;
import li.etc.skycommons.collection.CollectionUtils;
import li.etc.skycommons.eventbus.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowListFragment extends BaseSwipeListFragment {
    private String userUuid;
    private UserListAdapter adapter;

    /**
     * Every branch compares against 0 only, so any value other than 0 is treated as the follower
     * list.
     */
    int listType = 0; // 0 用户的关注，1 用户的粉丝

    EmptyView emptyView;

    @Override
    protected BaseListAdapter getAdapter() {
        return getOrCreateAdapter();
    }

    public static void start(Activity activity, String userUuid, int listType) {
        Bundle animatorBundle = new Bundle();
        animatorBundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_user", userUuid);
        bundle.putInt("bundle_follow_list_type", listType);

        ActivityLauncher.startFragment(activity, FollowListFragment.class.getName(), animatorBundle, bundle);
    }

    /**
     * Returns true only when the arguments hold a non-empty user uuid. The list type is read only
     * in that case and defaults to 0 when absent.
     */
    public boolean getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String userUuid = bundle.getString("bundle_user");
            if (!TextUtils.isEmpty(userUuid)) {
                this.listType = bundle.getInt("bundle_follow_list_type", 0);
                this.userUuid = userUuid;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user uuid there is nothing to request, so the host activity is finished.
        if (!getIntentData()) {
            getActivity().finish();
        }
    }

    @Override
    protected final void initToolbar(View containerView) {
        Toolbar toolbar = containerView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        TextView toolbarTitleView = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleView.setText(listType == 0 ? R.string.follow : R.string.fans);
    }

    @Override
    protected final void initEmptyView(View containerView) {
        emptyView = containerView.findViewById(R.id.empty_view);
        emptyView.setEmptyLayout(listType == 0 ? R.layout.layout_empty_follow : R.layout.layout_empty_follower);
    }

    protected final UserListAdapter getOrCreateAdapter() {
        if (adapter == null) {
            adapter = new UserListAdapter();
        }
        return adapter;
    }

    @Override
    protected final void loadData(final boolean isClearList) {
        // For example, listType 1 and uuid "abc" give "/v1/profile/abc/followers".
        String url = String.format(listType == 0 ? "/v1/profile/%s/followings" : "/v1/profile/%s/followers", userUuid);
        // The clear flag is stored on the shared callback before the request. onSuccess then uses
        // it to tell a refresh, which replaces the list, from a load-more, which appends.
        listCallback.setClear(isClearList);
        LoadMore loadMore = getOrCreateAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        // A cursor is sent only when appending and the load-more helper holds one, so a refresh
        // always asks for the first page.
        if (!isClearList && !TextUtils.isEmpty(loadMore.getCursorId())) {
            params.put("cursor", loadMore.getCursorId());
        }
        NetworkClient.request(ApiUrl.buildUrl(url), params, listCallback);
    }

    /**
     * A single callback instance serves every request, so its clear flag reflects the most recent
     * loadData call.
     */
    private ApiCallback<UserListModel> listCallback = new ApiCallback<UserListModel>(getLifecycle()) {
        @Override
        public ResponseModel createModel() {
            return new UserListModel() {
                @Override
                public String getListCursorKey() {
                    // Uses the same 0 check as the URL, so the model's cursor key always matches
                    // the requested list.
                    return listType == 0 ? "following_user_uuids" : "follower_user_uuids";
                }
            };
        }

        @Override
        public void onSuccess(UserListModel model) {
            // isEmpty stays false on append, so a load-more page never shows the empty view, even
            // when it brings no users.
            boolean isEmpty = false;
            if (isClear()) {
                getOrCreateAdapter().setListData(model);
                isEmpty = CollectionUtils.isEmpty(model.getList());
            } else {
                getOrCreateAdapter().appendListData(model);
            }

            emptyView.setEmptyVisible(isEmpty);
            getOrCreateAdapter().notifyDataSetChanged();
            // The loading flag set in onStart is cleared here and in onError, so it ends whether
            // the request succeeds or fails.
            getOrCreateAdapter().getLoadMoreImpl().setListLoading(false);
        }

        @Override
        public void onStart() {
            getOrCreateAdapter().getLoadMoreImpl().setListLoading(true);
        }

        @Override
        public void onFinish() {
            // Stops the swipe-refresh indicator once the request is over.
            refreshHelper.finishRefresh();
        }

        @Override
        public void onError(ApiError error) {
            ToastUtils.show(error.getMsg());
            getOrCreateAdapter().getLoadMoreImpl().setListLoading(false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause means ProfileEvent reaches this fragment
        // only while it is resumed.
        EventBusHelper.register(this);
        // Rebinds the existing rows when the fragment resumes; an empty adapter is left alone.
        if (!getOrCreateAdapter().isEmpty()) {
            getOrCreateAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showProfileFragment(ProfileEvent event) {
        ProfileFragment.start(getActivity(), event.userUuid);
    }
}
