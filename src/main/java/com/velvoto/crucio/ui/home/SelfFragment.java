/*
 * Shows the user's own profile page, or a guest version of it, with a header, an info block, the
 * read log, the user's stories, special entrances and a grid of shortcut tiles. On each resume it
 * first binds the views from locally stored account state. It then asks the server for the profile
 * using the user's uuid or the literal "guest", and the callback stores the stories, wallet and
 * counts and rebinds every holder. Tile clicks open a web page or a screen, or send a guest to the
 * landing screen first. Navigation requested elsewhere arrives as bus events handled on the main
 * thread, and onViewCreated must have run before any response or event touches the views.
 */
package com.velvoto.crucio.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AuthStore;
import com.velvoto.crucio.bean.UserBean;
import com.velvoto.crucio.bean.UserProfileResponse;
import com.velvoto.crucio.bean.UserWalletBean;
import com.velvoto.crucio.bean.base.BaseResponse;
import com.velvoto.crucio.bean.base.StoryBean;
import com.velvoto.crucio.event.BackPressEvent;
import com.velvoto.crucio.event.ShowFollowEvent;
import com.velvoto.crucio.event.ShowLandingEvent;
import com.velvoto.crucio.event.ShowProfileEditorEvent;
import com.velvoto.crucio.event.ShowReadLogListEvent;
import com.velvoto.crucio.event.ShowSettingEvent;
import com.velvoto.crucio.event.ShowSpecialEntrancesWebEvent;
import com.velvoto.crucio.event.ShowStoryEvent;
import com.velvoto.crucio.event.ShowStoryListFragmentEvent;
import com.velvoto.crucio.event.ToggleInviteInputEvent;
import com.velvoto.crucio.event.profile.ShowStoryMainTabEvent;
import com.velvoto.crucio.network.ApiClient;
import com.velvoto.crucio.network.ApiError;
import com.lorradex.bridge2.LifecycleCallback;
import unnamed.ActivityLauncher;
import com.velvoto.crucio.tools.LinkRouter;
import com.velvoto.crucio.tools.ToastUtil;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.base.ContainerHelper;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.profile.FollowListFragment;
import com.velvoto.crucio.ui.profile.ProfileEditorFragment;
import com.velvoto.crucio.ui.profile.component.AppBarController;
import com.velvoto.crucio.ui.profile.component.MyStoryHolder;
import com.velvoto.crucio.ui.profile.component.ProfileInfoHolder;
import com.velvoto.crucio.ui.profile.component.ReadLogHolder;
import com.velvoto.crucio.ui.profile.component.SpecialEntrancesHolder;
import com.velvoto.crucio.ui.profile.component.SpecialItemClickListener;
import com.velvoto.crucio.ui.profile.dialog.InviteInputDialog;
import com.velvoto.crucio.ui.setting.SettingFragment;
import com.velvoto.crucio.ui.setting.StorySettingFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.storylist.ProfileStoryTabFragment;
import com.velvoto.crucio.ui.storylist.ReadLogListFragment;
import com.velvoto.crucio.ui.storylist.StoryListFragment;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterArgs;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterFragment;
import com.velvoto.crucio.ui.ugc.collectionlist.ProfileUgcListFragment;
import com.velvoto.crucio.feature.others.CommonJumpActivity;
import com.velvoto.crucio.ui.ugc.event.NewUgcStoryEvent;
import com.velvoto.crucio.ui.ugc.event.ShowPublishDetailEvent;
import com.velvoto.crucio.feature.web.WebViewActivity;

import java.util.List;

import li.etc.skycommons.app.DialogUtil;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.util.CollectionUtil;
import li.etc.skycommons.view.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onResume to the logged-in user's uuid or to "guest". The profile request and the
     * story-list screens read it, so a guest's lists are asked for under "guest".
     */
    private String userUuid;
    /**
     * Null means guest. onClick checks it to decide whether to redirect to the landing screen.
     * onSuccess only replaces it when the response carries a user.
     */
    private UserBean currentUser;
    private UserWalletBean userWallet;
    private HomeCallback listener;
    /**
     * Stories from the last successful response. Whether this is empty or null decides which
     * screen the story main tab event opens.
     */
    private List<StoryBean> stories;
    /**
     * Kept across resumes and not cleared on logout, so onResume passes the last fetched count to
     * the info holder before the new response arrives.
     */
    private int storyCount;

    NestedScrollView scrollView;
    private View inviteInputLayout;
    private View connectUsView;

    // profile
    private AppBarController profileHeader;
    private ProfileInfoHolder profileInfo;

    // holder
    private ReadLogHolder readLogHolder = new ReadLogHolder();
    private MyStoryHolder myStoryHolder = new MyStoryHolder();
    private SpecialEntrancesHolder specialEntrancesHolder = new SpecialEntrancesHolder();

    static final View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_self, container, false);
    }

    /**
     * Handles the profile request started in onResume. onSuccess dereferences profileHeader and
     * scrollView, which are only set in onViewCreated.
     */
    private LifecycleCallback<UserProfileResponse> userInfoCallback = new LifecycleCallback<UserProfileResponse>(getLifecycle()) {
        @Override
        public final BaseResponse createRequest() {
            // The request carries whatever userUuid held when onResume ran, including "guest".
            return new UserProfileResponse(userUuid);
        }

        @Override
        public final void onSuccess(UserProfileResponse response) {
            UserProfileResponse request = response;
            if (request != null) {
                stories = request.stories;
                userWallet = request.wallet;
                // A response with no user keeps the previous currentUser and the stored account
                // user. The header is still bound with the null user, which brings up the sign-in
                // text.
                if (request.user != null) {
                    currentUser = request.user;
                    AuthStore.getInstance().setCurrentUser(currentUser);
                }
                storyCount = request.storyCount;

                profileHeader.bindUser(request.user, request.headerBgColor);
                // Re-applies the current scroll offset so that the freshly bound header matches
                // the scrolled position instead of the top.
                profileHeader.onScrollChanged(scrollView.getScrollY());
                profileInfo.bind(request.user, request.wallet, storyCount);
                readLogHolder.bind(request.readLogs, App.getContext().getString(R.string.self_read_log));
                myStoryHolder.bind(request.myStories, App.getContext().getString(R.string.self_my_story), request.myStoryTotal);
                // The entrances are set as a field and then redrawn with updateView, unlike the
                // other holders, which take their data through bind.
                specialEntrancesHolder.entrances = request.specialEntrances;
                specialEntrancesHolder.updateView();
                // Called directly, not through the bus, so the server's flag places the invite
                // tile even when no event is posted.
                toggleInviteInputEvent(new ToggleInviteInputEvent(request.showInviteInput));
            }
        }

        @Override
        public final void onError(ApiError error) {
            // A failed request only shows the message; the views keep whatever onResume bound from
            // local state.
            ToastUtil.show(error.getMsg(), 0);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateContentView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // A missing argument counts as false. The flag goes both to the header controller and to
        // the bottom margin below.
        final boolean showCancel = getArguments().getBoolean("bundle_show_cancel", false);
        profileInfo = new ProfileInfoHolder(view);
        profileHeader = new AppBarController(view.findViewById(R.id.appbar), true, showCancel) {
            @Override
            public void bindUser(UserBean user, String headerBgColor) {
                super.bindUser(user, headerBgColor);
                // A null user means a guest, so the name view shows the sign-in prompt with its
                // drawables cleared and the description hidden.
                if (user == null) {
                    nameView.setText(App.getContext().getString(R.string.self_sign_in_message));
                    nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    descView.setVisibility(View.GONE);
                }
            }
        };
        scrollView = view.findViewById(R.id.scroll_view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // With showCancel true the scroll view reaches the bottom edge. Otherwise it keeps a
        // bottom margin the size of that dimension.
        int bottom = showCancel ? 0 : ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_48);
        layoutParams.setMargins(0, 0, 0, bottom);
        scrollView.setLayoutParams(layoutParams);
        // Every scroll change is passed on to the header controller, so the header reacts to the
        // scroll position.
        scrollView.setOnScrollChangeListener(new NestedScrollView.b() {
            @Override
            public void a(NestedScrollView view, int scrollY) {
                profileHeader.onScrollChanged(scrollY);
            }
        });

        view.findViewById(R.id.my_like_layout).setOnClickListener(this);
        view.findViewById(R.id.vip_layout).setOnClickListener(this);
        view.findViewById(R.id.self_wallet_layout);
        view.findViewById(R.id.self_wallet_layout).setOnClickListener(this);
        view.findViewById(R.id.story_setting_layout).setOnClickListener(this);

        myStoryHolder.bindView(view.findViewById(R.id.self_me_story_layout));
        // Drawn once with no data so the section has a state before the first response binds it.
        myStoryHolder.updateView();
        readLogHolder.bindView(view.findViewById(R.id.self_read_log_layout));
        specialEntrancesHolder.rootView = view.findViewById(R.id.self_special_entrance_layout);
        specialEntrancesHolder.entrancesLayout = specialEntrancesHolder.rootView.findViewById(R.id.special_entrances_layout);
        specialEntrancesHolder.entrancesLayout.setOnSpecialItemClickListener(new SpecialItemClickListener(specialEntrancesHolder));
        specialEntrancesHolder.updateView();

        view.findViewById(R.id.recruit_author).setOnClickListener(this);
        view.findViewById(R.id.invite_friend_layout).setOnClickListener(this);
        connectUsView = view.findViewById(R.id.connect_us);
        connectUsView.setOnClickListener(this);
        inviteInputLayout = view.findViewById(R.id.invite_input_layout);
        inviteInputLayout.setOnClickListener(this);

        // Only set when the hosting activity implements HomeCallback, as checked in onAttach.
        if (listener != null) {
            listener.notifyViewCreated(false, true);
        }
    }

    @Override
    public final void h(Bundle bundle) {
        super.h(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);

        // Local account state is bound first so the page shows something at once. A logged-out
        // user also loses the cached wallet here, while storyCount is kept.
        if (AuthStore.getInstance().isLoggedIn()) {
            currentUser = AuthStore.getInstance().getCurrentUser();
        } else {
            currentUser = null;
            userWallet = null;
        }
        profileInfo.bind(currentUser, userWallet, storyCount);
        profileHeader.bindUser(currentUser, null);

        // A guest fetches the profile under the fixed uuid "guest", and the header is bound with
        // null to show the sign-in prompt.
        if (currentUser == null) {
            userUuid = "guest";
            profileHeader.bindUser(null, null);
        } else {
            userUuid = currentUser.getUuid();
        }

        // Runs on every resume, so coming back from login, settings or the editor always refetches
        // the profile.
        ApiClient.fetchProfile(userUuid, userInfoCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().c(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 63 hides the invite input tile. Any other code or
        // result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 63) {
            // The toggle is posted to the current thread's looper, so it runs after the result
            // dispatch has finished rather than during it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    toggleInviteInputEvent(new ToggleInviteInputEvent(false));
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity fragmentActivity = getActivity();
        // The listener stays null when the activity does not implement HomeCallback, and
        // onViewCreated checks for that.
        if (fragmentActivity != null && fragmentActivity instanceof HomeCallback) {
            listener = (HomeCallback) fragmentActivity;
        }
    }

    @Override
    public final void c_() {
        super.c_();
        // Drops the activity reference so that later code does not call back into the old host.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // The wallet, likes, invite and invite-input tiles need a user, so a guest is sent to the
        // landing screen instead. VIP, recruit, contact and story settings open for anyone.
        switch (v.getId()) {
            case R.id.my_like_layout:
                if (currentUser == null) {
                    LandingActivity.start(getActivity());
                } else {
                    // Likes are listed for userUuid, which is never "guest" here because a guest
                    // was redirected above.
                    StoryListFragment.start(getActivity(), "TYPE_LIKE_STORY", userUuid, App.getContext().getString(R.string.self_mine));
                }
                break;
            case R.id.vip_layout:
                WebViewActivity.start(getActivity(), ApiClient.getUrl("/v1/buy/renew"), true);
                break;
            case R.id.self_wallet_layout:
                if (currentUser == null) {
                    LandingActivity.start(getActivity());
                } else {
                    WebViewActivity.start(getActivity(), ApiClient.getUrl("/v2/wallet/withdraw"), true);
                }
                break;
            case R.id.recruit_author:
                WebViewActivity.start(getActivity(), "https://www.storyapp.example/recruit_writer", false);
                break;
            case R.id.connect_us:
                WebViewActivity.start(getActivity(), "https://www.storyapp.example/about/contact", false);
                break;
            case R.id.story_setting_layout:
                StorySettingFragment.start(getActivity());
                break;
            case R.id.invite_friend_layout:
                if (currentUser == null) {
                    LandingActivity.start(getActivity());
                } else {
                    WebViewActivity.start(getActivity(), ApiClient.getUrl("/v1/invite"), true);
                }
                break;
            case R.id.invite_input_layout:
                if (currentUser == null) {
                    LandingActivity.start(getActivity());
                } else {
                    DialogUtil.showDialog(InviteInputDialog.newInstance(), InviteInputDialog.class, getFragmentManager());
                }
                break;
            default:
                // Any other clicked id does nothing for a logged-in user and only starts the
                // landing screen for a guest.
                if (currentUser == null) {
                    LandingActivity.start(getActivity());
                }
                break;
        }
    }

    /**
     * The bus handlers below run on the main thread and are registered in onResume. Each one turns
     * an event into navigation from the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLandingEvent(ShowLandingEvent event) {
        LandingActivity.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryListFragmentEvent(ShowStoryListFragmentEvent event) {
        // Uses this fragment's userUuid, not a uuid from the event, so the list is for the current
        // user or "guest".
        StoryListFragment.start(getActivity(), event.type, userUuid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showReadLogListEvent(ShowReadLogListEvent event) {
        ReadLogListFragment.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryMainTabActivityEvent(ShowStoryMainTabEvent event) {
        // With no stories from the last response (null or empty) the user-generated collection
        // list opens. Otherwise the story tab screen opens.
        if (CollectionUtil.isEmpty(stories)) {
            ProfileUgcListFragment.start(getActivity());
        } else {
            ProfileStoryTabFragment.start(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(ShowStoryEvent event) {
        StoryLauncher.openStory(getActivity(), event.story);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backPressEvent(BackPressEvent event) {
        getActivity().onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSettingEvent(ShowSettingEvent event) {
        SettingFragment.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showProfileEditorEvent(ShowProfileEditorEvent event) {
        ProfileEditorFragment.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishDetailActivityEvent(ShowPublishDetailEvent event) {
        CommonJumpActivity.openUgcCollection(getActivity(), event.uuid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newUgcStoryEvent(NewUgcStoryEvent event) {
        // Opens the character fragment in the default container with arguments built from a null
        // first value and true.
        ActivityLauncher.startFragment(getActivity(), UgcCharacterFragment.class.getName(), ContainerHelper.defaultConfig(), UgcCharacterArgs.createArguments(null, true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSpecialEntrancesWebEvent(ShowSpecialEntrancesWebEvent event) {
        // The event's url string is parsed as a Uri and handed to the link router, which picks the
        // destination.
        LinkRouter.open(getActivity(), Uri.parse(event.url));
    }

    /**
     * Swaps the grid column specs of the contact and invite-input tiles. When shown, invite takes
     * spec 2 and contact spec 3. When hidden, contact moves to 2, and invite goes to 3 as
     * INVISIBLE, so it still takes up its cell.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toggleInviteInputEvent(ToggleInviteInputEvent event) {
        GridLayout.Spec columnSpec2 = GridLayout.spec(2);
        GridLayout.Spec columnSpec3 = GridLayout.spec(3);
        GridLayout.LayoutParams connectLayoutParams = (GridLayout.LayoutParams) connectUsView.getLayoutParams();
        GridLayout.LayoutParams inviteLayoutParams = (GridLayout.LayoutParams) inviteInputLayout.getLayoutParams();

        if (event.show) {
            connectLayoutParams.b = columnSpec3;
            inviteLayoutParams.b = columnSpec2;
            inviteInputLayout.setVisibility(View.VISIBLE);
        } else {
            connectLayoutParams.b = columnSpec2;
            inviteLayoutParams.b = columnSpec3;
            inviteInputLayout.setVisibility(View.INVISIBLE);
        }

        // The changed params only take effect once they are set back on the views, which also asks
        // for a new layout.
        connectUsView.setLayoutParams(connectLayoutParams);
        inviteInputLayout.setLayoutParams(inviteLayoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFollow(ShowFollowEvent event) {
        // Passes both the uuid and the list type from the event, unlike the story-list handler,
        // which uses this fragment's userUuid.
        FollowListFragment.start(getActivity(), event.getUserUuid(), event.getType());
    }
}
