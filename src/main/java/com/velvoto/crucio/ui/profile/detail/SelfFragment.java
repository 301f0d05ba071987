/*
 * Shows the current account's own page: toolbar, header, special entrances, created works, read
 * log and a grid of shortcut entries, all bound from a SelfRepository that a SelfPresenter loads.
 * onViewCreated wires every click, binds whatever the repository already holds, then starts
 * loadSelfData; onResume reloads only when the presenter's refreshOnResume flag is set. Most
 * shortcuts send a visitor whose repository user is null to the landing screen instead. While
 * resumed, the fragment listens on EventBus to launch screens and to show or hide the invite code
 * entry.
 */
package com.velvoto.crucio.ui.profile.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AccountManager;
import com.velvoto.crucio.events.AppLinkEvent;
import com.velvoto.crucio.events.FollowRelationEvent;
import com.velvoto.crucio.events.FollowTabPageEvent;
import com.velvoto.crucio.events.InviteCodeInputEvent;
import com.velvoto.crucio.events.LandingEvent;
import com.velvoto.crucio.events.ProfileEditorEvent;
import com.velvoto.crucio.events.ShowStoryEvent;
import com.velvoto.crucio.model.SpecialEntrance;
import com.velvoto.crucio.network.ApiClient;
import com.velvoto.crucio.tools.AppLinkHandler;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.home.HomeNavigationListener;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.profile.detail.dialog.InviteInputDialog;
import com.velvoto.crucio.ui.profile.detail.holder.ReadLogListHolder;
import com.velvoto.crucio.ui.profile.detail.holder.SelfHeaderHolder;
import com.velvoto.crucio.ui.profile.detail.holder.SelfToolbarHolder;
import com.velvoto.crucio.ui.profile.detail.holder.SpecialEntranceListHolder;
import com.velvoto.crucio.ui.profile.detail.holder.UgcCollectionListHolder;
import com.velvoto.crucio.ui.profile.editor.ProfileEditorFragment;
import com.velvoto.crucio.ui.profile.moment.self.SelfMomentFragment;
import com.velvoto.crucio.ui.profile.relation.FollowPageFragment;
import com.velvoto.crucio.ui.profile.relation.FollowTabFragment;
import com.velvoto.crucio.ui.setting.SettingFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.storylist.UgcStoryTabFragment;
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment;
import com.velvoto.crucio.ui.storylist.storypage.StoryPageListFragment;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterFragment;
import com.velvoto.crucio.ui.ugc.character.UgcCharacterFragmentBuilder;
import com.velvoto.crucio.ui.ugc.collectionlist.UgcStoryPageFragment;
import com.velvoto.crucio.ui.ugc.events.NewUgcStoryEvent;
import com.velvoto.crucio.ui.ugc.events.PublishDetailEvent;
import com.velvoto.crucio.feature.others.CommonJumpActivity;
import com.velvoto.crucio.feature.web.WebViewActivity;

import java.util.List;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.util.CollectionUtil;
import li.etc.skycommons.view.FragmentHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfFragment extends BaseFragment implements SelfContract.SelfView {
    /**
     * Set in onAttach only when the host activity implements the interface and cleared in
     * onDetach, so it is null-checked before use.
     */
    private HomeNavigationListener mNavigationBarListener;
    private SelfPresenter mPresenter;
    private SelfRepository mRepository;

    /**
     * Kept because bindData reads its current scroll position, which means bindData must not run
     * before onViewCreated has found it.
     */
    private NestedScrollView mScrollView;
    /**
     * This view and mInviteInputView share a GridLayout row, and toggleInviteCodeInputEvent swaps
     * their columns.
     */
    private View mConnectUsView;
    private View mInviteInputView;

    private SelfToolbarHolder mToolbarHolder;
    private SelfHeaderHolder mHeaderHolder;
    private SpecialEntranceListHolder mSpecialEntranceListHolder;

    private UgcCollectionListHolder mUgcCollectionListHolder;

    private ReadLogListHolder mReadLogListHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built from the fragment arguments and handed to the presenter; the click listeners and
        // bindData read user, userUuid and the counts straight from it.
        mRepository = new SelfRepository(getArguments());
        mPresenter = new SelfPresenter(this, mRepository);

        // holder
        mToolbarHolder = new SelfToolbarHolder();
        mHeaderHolder = new SelfHeaderHolder();
        mSpecialEntranceListHolder = new SpecialEntranceListHolder();
        mUgcCollectionListHolder = new UgcCollectionListHolder();
        mReadLogListHolder = new ReadLogListHolder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 顶部栏
        mToolbarHolder.bindView(view.findViewById(R.id.appbar));
        // Opens settings and reports the click; unlike most entries below, it is not gated on a
        // loaded user.
        mToolbarHolder.setSettingClickListener(v -> {
            SettingFragment.startFragment(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 头部
        mHeaderHolder.bindView(view.findViewById(R.id.profile_header_container));

        // 特殊入口
        mSpecialEntranceListHolder.bindView(view.findViewById(R.id.self_special_entrance_layout));

        // 我的创作
        mUgcCollectionListHolder.bindView(view.findViewById(R.id.self_my_story_layout));
        // With no user the visitor goes to landing; with no collections it opens the single page
        // with the flag true, and otherwise the tabbed list of works.
        mUgcCollectionListHolder.setOnItemClickListener(v -> {
            if (mRepository.user == null) {
                LandingActivity.start(getActivity());
            } else {
                if (CollectionUtil.isEmpty(mRepository.ugcCollections)) {
                    UgcStoryPageFragment.startFragment(getActivity(), true);
                } else {
                    UgcStoryTabFragment.startActivity(getActivity());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 阅读记录
        mReadLogListHolder.bindView(view.findViewById(R.id.self_read_log_layout));
        mReadLogListHolder.setOnItemClickListener(v -> {
            ReadLogPageFragment.startFragment(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 监听滚动
        mScrollView = view.findViewById(R.id.scroll_view);
        // scrollY is the distance scrolled from the top and goes to the toolbar holder unchanged;
        // bindData repeats this with the current scroll so that a rebind keeps the toolbar in
        // step.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            mToolbarHolder.bindScrollOffset(mRepository.user, scrollY);
        });

        // 我的喜欢
        view.findViewById(R.id.my_like_layout).setOnClickListener(v -> {
            if (mRepository.user == null) {
                LandingActivity.start(getActivity());
            } else {
                // Opens the liked-stories list for this user's uuid, titled with the
                // self_my_story_like string.
                StoryPageListFragment.startFragment(getActivity(), "TYPE_LIKED_STORY", mRepository.userUuid, App.getContext()
                        .getString(R.string.self_my_story_like));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // VIP
        view.findViewById(R.id.vip_layout).setOnClickListener(v -> {
            // Opens this in-app page without checking for a logged-in user.
            WebViewActivity.start(getActivity(), ApiClient.getUrl("/v1/buy/renew"), true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 动态
        view.findViewById(R.id.self_moment_layout).setOnClickListener(v -> {
            if (mRepository.user == null) {
                LandingActivity.start(getActivity());
            } else {
                SelfMomentFragment.startFragment(getActivity(), mRepository.user.getUuid());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 钱包
        view.findViewById(R.id.self_wallet_layout).setOnClickListener(v -> {
            if (mRepository.user == null) {
                LandingActivity.start(getActivity());
            } else {
                WebViewActivity.start(getActivity(), ApiClient.getUrl("/v2/wallet/withdraw"), true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 招募作者
        view.findViewById(R.id.recruit_author).setOnClickListener(v -> {
            // A fixed absolute address rather than one built with ApiClient.getUrl, and it needs
            // no login.
            WebViewActivity.start(getActivity(), "https://www.storyapp.example/recruit_writer", false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 邀请好友
        view.findViewById(R.id.invite_friend_layout).setOnClickListener(v -> {
            if (mRepository.user == null) {
                LandingActivity.start(getActivity());
            } else {
                WebViewActivity.start(getActivity(), ApiClient.getUrl("/v1/invite"), true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 联系我们
        mConnectUsView = view.findViewById(R.id.connect_us);
        mConnectUsView.setOnClickListener(v -> {
            WebViewActivity.start(getActivity(), "https://www.storyapp.example/about/contact", false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 邀请码输入
        mInviteInputView = view.findViewById(R.id.invite_input_layout);
        mInviteInputView.setOnClickListener(v -> {
            if (mRepository.user == null) {
                LandingActivity.start(getActivity());
            } else {
                InviteInputDialog dialog = InviteInputDialog.newInstance();
                // Shown through the host's fragment manager rather than a child manager, with the
                // dialog class passed as its identifier.
                FragmentHelper.showDialog(dialog, InviteInputDialog.class, getFragmentManager());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 根据邀请码条件，设置是否显示邀请码输入
        toggleInviteCodeInputEvent(new InviteCodeInputEvent(AccountManager.getInstance().getProfileInfo().showInviteCodeInput));

        if (mNavigationBarListener != null) {
            mNavigationBarListener.updateNavigationBar(false, true);
        }

        // Refreshes the user info and clears refreshOnResume so the onResume that follows does not
        // load again, binds the cached repository at once so the page is not blank, then starts a
        // fresh load.
        mPresenter.repository.updateUserInfo();
        mPresenter.refreshOnResume = false;
        mPresenter.view.bindData(mPresenter.repository);
        mPresenter.loadSelfData();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBusHelper.register(this);
        // The page is rebound only when updateUserInfo reports true, but loadSelfData runs every
        // time the flag is set.
        if (mPresenter.refreshOnResume) {
            if (mPresenter.repository.updateUserInfo()) {
                mPresenter.view.bindData(mPresenter.repository);
            }
            mPresenter.loadSelfData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof HomeNavigationListener) {
            mNavigationBarListener = (HomeNavigationListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mNavigationBarListener = null;
    }

    @Override
    public void bindData(SelfRepository model) {
        // 顶部栏
        mToolbarHolder.bindData(model.user, model.userCounts);
        mToolbarHolder.bindScrollOffset(model.user, mScrollView.getScrollY());

        // 个人信息
        mHeaderHolder.bindData(model.user, model.userTags, model.userStats);

        // 特殊入口
        List<SpecialEntrance> specialEntrances = model.specialEntrances;
        // A null or empty list hides the whole entrance section instead of showing an empty one.
        if (CollectionUtil.isEmpty(specialEntrances)) {
            mSpecialEntranceListHolder.rootView.setVisibility(View.GONE);
        } else {
            mSpecialEntranceListHolder.rootView.setVisibility(View.VISIBLE);
            mSpecialEntranceListHolder.adapter.setEntrances(specialEntrances);
        }

        // UGC创作
        String collectionCountText = "";
        // The count text stays empty at 0 or below; a count of 3 is formatted into
        // collection_count_format with 3.
        if (mRepository.collectionCount > 0) {
            collectionCountText = App.getContext().getString(R.string.collection_count_format, mRepository.collectionCount);
        }
        mUgcCollectionListHolder.bindData(model.ugcStories, App.getContext().getString(R.string.self_my_story), collectionCountText);

        // 阅读记录
        mReadLogListHolder.bindData(model.readLogs, App.getContext().getString(R.string.self_read_log), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLandingEvent(LandingEvent event) {
        LandingActivity.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(ShowStoryEvent event) {
        StoryLauncher.startCommonJump(getActivity(), event.storyUuid, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showProfileEditorEvent(ProfileEditorEvent event) {
        ProfileEditorFragment.startFragment(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPublishDetailActivityEvent(PublishDetailEvent event) {
        CommonJumpActivity.openUgcCollection(getActivity(), event.uuid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newUgcStoryEvent(NewUgcStoryEvent event) {
        // Logged-in users open the character screen with the shared animation bundle and arguments
        // built from null and true; others go to landing.
        if (AccountManager.getInstance().isLoggedIn()) {
            FragmentLauncher.launch(getActivity(), UgcCharacterFragment.class.getName(), BaseActivity.createAnimationBundle(), UgcCharacterFragmentBuilder.build(null, true));
        } else {
            LandingActivity.start(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAppLinkEvent(AppLinkEvent event) {
        // The link string is parsed into a Uri and handled against the host activity.
        AppLinkHandler.handle(getActivity(), Uri.parse(event.link));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFollow(FollowRelationEvent event) {
        FollowPageFragment.startFragment(getActivity(), event.userUuid, event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFollowTabPageEvent(FollowTabPageEvent event) {
        FollowTabFragment.startFragment(getActivity(), event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toggleInviteCodeInputEvent(InviteCodeInputEvent event) {
        // 交换联系我们与邀请码输入的列位置
        GridLayout.Spec twoColumnSpec = GridLayout.spec(2);
        GridLayout.Spec oneColumnSpec = GridLayout.spec(3);

        GridLayout.LayoutParams connectLayoutParams = (GridLayout.LayoutParams) mConnectUsView.getLayoutParams();
        GridLayout.LayoutParams inviteInputLayoutParams = (GridLayout.LayoutParams) mInviteInputView.getLayoutParams();

        if (event.show) {
            connectLayoutParams.columnSpec = oneColumnSpec;
            inviteInputLayoutParams.columnSpec = twoColumnSpec;
            mInviteInputView.setVisibility(View.VISIBLE);
        } else {
            connectLayoutParams.columnSpec = twoColumnSpec;
            inviteInputLayoutParams.columnSpec = oneColumnSpec;
            mInviteInputView.setVisibility(View.INVISIBLE);
        }

        // The mutated params are set back on the views so that the grid lays them out again with
        // the new column specs.
        mConnectUsView.setLayoutParams(connectLayoutParams);
        mInviteInputView.setLayoutParams(inviteInputLayoutParams);
    }
}
