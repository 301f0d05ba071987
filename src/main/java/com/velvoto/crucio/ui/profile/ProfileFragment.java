/*
 * Shows one user's profile, chosen by the uuid passed to start. onViewCreated wires a header, an
 * app bar, a published-works list and a liked-stories list to the layout. On each resume the
 * fragment registers on the event bus and requests the profile; onPause unregisters it.
 * profileCallback hands the response to all four components and keeps the user's name for later
 * navigation. The @Subscribe handlers turn bus events into navigation or a reload: story lists, a
 * single story, follow lists, the landing screen, back, or another profile request.
 */
package com.velvoto.crucio.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.event.BackPressEvent;
import com.velvoto.crucio.event.FollowEvent;
import com.velvoto.crucio.events.LandingEvent;
import com.velvoto.crucio.event.ProfileRefreshEvent2;
import com.velvoto.crucio.events.StoryEvent;
import com.velvoto.crucio.event.StoryListEvent;
import com.velvoto.crucio.model.ProfileResponseModel;
import unnamed.UserModel;
import com.velvoto.crucio.model.UserRelationModel;
import com.velvoto.crucio.model.base.ResponseModel;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiRequests;
import com.velvoto.crucio.network.callback.ModelLifecycleCallback;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.tools.ToastUtil;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.profile.component.ProfileAppBarComponent;
import com.velvoto.crucio.ui.profile.component.ProfileHeaderComponent;
import com.velvoto.crucio.ui.profile.component.ProfileProductionComponent;
import com.velvoto.crucio.ui.profile.component.ProfileStoryLikeComponent;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.storylist.StoryListFragment;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.WindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends BaseFragment {
    private ProfileHeaderComponent headerView;
    private ProfileAppBarComponent appBarController;
    private NestedScrollView scrollView;
    /**
     * These components are created along with the fragment and only attached to views through
     * bindView in onViewCreated.
     */
    private ProfileStoryLikeComponent storyLikeView = new ProfileStoryLikeComponent();
    private ProfileProductionComponent productionView = new ProfileProductionComponent();
    private String userUuid;
    private String userName;

    public static void start(Activity activity, String uuid) {
        Bundle intentArgs = new Bundle();
        intentArgs.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("bundle_uuid", uuid);

        FragmentLauncher.start(activity, ProfileFragment.class.getName(), intentArgs, intentArgs, fragmentArgs);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status bar is configured before the layout is inflated.
        WindowUtil.setupStatusBar(getActivity().getWindow());
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        userUuid = getArguments().getString("bundle_uuid");

        headerView = new ProfileHeaderComponent(view);
        appBarController = new ProfileAppBarComponent(view.findViewById(R.id.appbar), false, true);
        scrollView = view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The app bar's appearance follows the vertical scroll offset.
                appBarController.onScrollChanged(scrollY);
            }
        });

        productionView.bindView(view.findViewById(R.id.profile_production_layout));
        storyLikeView.bindView(view.findViewById(R.id.profile_story_like_layout));
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBusHelper.register(this);
        // The profile is fetched again on every resume, so data changed on screens opened from
        // here shows up on return.
        ApiRequests.getProfile(userUuid, profileCallback);
    }

    /**
     * The callback is tied to the fragment lifecycle through getLifecycle(). Its
     * createResponseModel builds the response model around the current userUuid.
     */
    private ModelLifecycleCallback<ProfileResponseModel> profileCallback = new ModelLifecycleCallback<ProfileResponseModel>(getLifecycle()) {
        @Override
        public final void onError(ApiError error) {
            ToastUtil.show(error.getMsg(), Toast.LENGTH_SHORT);
        }

        @Override
        public final ResponseModel createResponseModel() {
            return new ProfileResponseModel(userUuid);
        }

        @Override
        public final void onSuccess(ProfileResponseModel model) {
            UserModel userModel = model.user;
            UserRelationModel userRelation = model.relation;
            if (userModel != null) {
                // userName feeds the liked-story list title. If a response has no user, the name
                // from an earlier load stays, or null if there was none.
                userName = userModel.getName();
            }
            appBarController.bindUser(userModel, model.appBarData);
            // After rebinding, the current scroll position is reapplied, so the app bar matches
            // the scroll state without waiting for a scroll event.
            appBarController.onScrollChanged(scrollView.getScrollY());
            headerView.bind(userModel, userRelation, model.headerData);

            productionView.productionInfo = model.productionInfo;
            // model.user is read only when userModel, which is that same field, is non-null;
            // otherwise the title is a single space.
            productionView.bind(model.publishList, userModel == null ? " " : App.getContext().getResources().getString(R.string.user_publish_title_format, model.user.getName()));
            storyLikeView.bind(model.likeStoryList, userModel == null ? " " : App.getContext().getResources().getString(R.string.user_story_like_title_format, model.user.getName()));
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryListFragmentEvent(StoryListEvent event) {
        // Only the liked-story list also receives userName, which is null if no profile with a
        // user has loaded yet.
        if (TextUtils.equals(event.type, "TYPE_LIKE_STORY")) {
            StoryListFragment.startStoryListWithName(getActivity(), event.type, userUuid, userName);
        } else {
            StoryListFragment.startStoryList(getActivity(), event.type, userUuid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(StoryEvent event) {
        StoryLauncher.openStory(getActivity(), event.story);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backPress(BackPressEvent event) {
        getActivity().onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFollow(FollowEvent event) {
        FollowListFragment.start(getActivity(), event.getUserUuid(), event.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void profileRefresh(ProfileRefreshEvent2 event) {
        // This reuses profileCallback, so a refresh rebinds every component exactly as onResume
        // does.
        ApiRequests.getProfile(userUuid, profileCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLandingEvent(LandingEvent event) {
        LandingActivity.start(getActivity());
    }
}
