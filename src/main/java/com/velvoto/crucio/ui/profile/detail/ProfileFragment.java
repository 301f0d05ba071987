/*
 * Shows another user's profile: a header, a collapsing toolbar and a two-tab pager of works and
 * moments, all empty until a profile load calls back into the view. startFragment puts the user
 * uuid in a bundle, and onCreate turns the fragment arguments into a ProfileDetailModel that the
 * presenter and the pager adapter share. onViewCreated wires the views and starts the load, and
 * bindData then shows the tabs and pushes the model into the holders and the works tab. While
 * resumed, the fragment is registered on EventBus and turns posted events into screen launches or
 * forwards them to the moments tab.
 */
package com.velvoto.crucio.ui.profile.detail;

import android.app.Activity;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AccountManager;
import com.velvoto.crucio.events.FollowRelationEvent;
import com.velvoto.crucio.events.FollowTabPageEvent;
import com.velvoto.crucio.events.LandingEvent;
import com.velvoto.crucio.events.LargeGalleryEvent;
import com.velvoto.crucio.events.LargePhotoEvent;
import com.velvoto.crucio.events.ProfileRefreshEvent;
import com.velvoto.crucio.events.ShowStoryEvent;
import com.velvoto.crucio.events.StoryCommentEvent;
import com.velvoto.crucio.events.StoryLikedEvent;
import com.velvoto.crucio.events.StoryTab4TagEvent;
import com.velvoto.crucio.events.comment.CommentLikedEvent;
import com.velvoto.crucio.events.message.CreateMessageThreadEvent;
import com.velvoto.crucio.events.moment.MomentDetailEvent;
import com.velvoto.crucio.events.moment.MomentMoreEvent;
import com.velvoto.crucio.model.moment.MomentLikedEvent;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.moment.detail.MomentDetailPageFragment;
import com.velvoto.crucio.feature.others.LargeGalleryActivity;
import com.velvoto.crucio.ui.others.LargePhotoActivity;
import com.velvoto.crucio.ui.profile.detail.holder.ProfileHeaderHolder;
import com.velvoto.crucio.ui.profile.detail.holder.ProfileToolbarHolder;
import com.velvoto.crucio.ui.profile.detail.tab.ProfileStoryFragment;
import com.velvoto.crucio.ui.profile.moment.profile.ProfileMomentFragment;
import com.velvoto.crucio.ui.profile.relation.FollowPageFragment;
import com.velvoto.crucio.ui.profile.relation.FollowTabFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.story.storycomment.StoryCommentPageFragment;
import com.velvoto.crucio.ui.storylist.StoryFeedTab4TagFragment;
import com.velvoto.crucio.view.widget.EmptyView;

import java.util.List;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends BaseFragment implements ProfileContract.ProfileView {
    /**
     * Built from the fragment arguments and handed to the presenter; the app bar listener and the
     * pager adapter also read user and userUuid straight from it.
     */
    private ProfileDetailModel mRepository;
    private ProfilePresenter mPresenter;

    private ProfileToolbarHolder mToolbarHolder;
    private ProfileHeaderHolder mHeaderHolder;

    // cache view
    private EmptyView mEmptyView;
    /**
     * Made INVISIBLE in initViewpager and VISIBLE in bindData, so the tabs appear only after a
     * profile has been bound.
     */
    private SmartTabLayout mTabLayout;

    /**
     * Two bundles go to FragmentLauncher: args carries host options such as animation type 1, and
     * bundle carries the user uuid under the key bundle_uuid.
     */
    public static void startFragment(Activity activity, String userUuid) {
        Bundle args = new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_uuid", userUuid);

        // 添加动画效果
        args.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        FragmentLauncher.launch(activity, ProfileFragment.class.getName(), args, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, so getActivity() must already be non-null, which holds once the
        // fragment is attached.
        StatusBarHelper.setStatusBarLightMode(getActivity().getWindow());

        // The model must exist before the presenter, which is constructed with it.
        mRepository = new ProfileDetailModel(getArguments());
        mPresenter = new ProfilePresenter(this, mRepository);

        // holder
        mToolbarHolder = new ProfileToolbarHolder();
        mHeaderHolder = new ProfileHeaderHolder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // header
        mHeaderHolder.bindView(view.findViewById(R.id.profile_header_container));

        // toolbar
        mToolbarHolder.bindView(view.findViewById(R.id.appbar));
        // Finishes the whole host activity rather than popping this fragment, then reports the
        // click to the analytics helper.
        mToolbarHolder.setCancelClickListener(v -> {
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // empty view
        mEmptyView = view.findViewById(R.id.empty_view);

        // viewpager
        initViewpager(view);

        // Appbar layout 监听
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        // verticalOffset is 0 when the app bar is fully expanded and goes negative as it
        // collapses, so negating it gives the collapsed distance; an offset of -120 reaches the
        // toolbar holder as 120.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> mToolbarHolder.bindScrollOffset(mRepository.user, -verticalOffset));

        // 加载数据
        mPresenter.loadProfile();
    }

    private void initViewpager(View rootView) {
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        // The child manager keeps the tab fragments nested in this one, which is how bindData and
        // getProfileMomentFragment find them again through getFragments.
        TagPagerAdapter pagerAdapter = new TagPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mTabLayout.setVisibility(View.INVISIBLE);
        mTabLayout.setViewPager(viewPager);
    }

    @Override
    public void bindData(ProfileDetailModel model) {
        mTabLayout.setVisibility(View.VISIBLE);

        // toolbar
        mEmptyView.showContent();
        mToolbarHolder.bindData(model.user, model.userCounts);

        // header 数据绑定
        mHeaderHolder.bindData(model.user, model.userTags, model.userStats);

        // 作品页数据绑定
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof ProfileStoryFragment) {
                ((ProfileStoryFragment) fragment).bindData(model);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens in onResume and is undone in onPause, so the subscribers below run
        // only while this fragment is resumed.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposes any pending presenter work tied to this view so its results cannot reach the
        // views after they are destroyed; either subscription may be null if it never started.
        if (mPresenter.profileDisposable != null) {
            mPresenter.profileDisposable.dispose();
        }
        if (mPresenter.messageThreadDisposable != null) {
            mPresenter.messageThreadDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(ShowStoryEvent event) {
        StoryLauncher.startCommonJump(getActivity(), event.storyUuid, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRelationList(FollowRelationEvent event) {
        FollowPageFragment.startFragment(getActivity(), event.userUuid, event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFollowTabPageEvent(FollowTabPageEvent event) {
        FollowTabFragment.startFragment(getActivity(), event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void profileRefresh(ProfileRefreshEvent event) {
        // Re-runs the same load as onViewCreated, and its result comes back through bindData.
        mPresenter.loadProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLandingEvent(LandingEvent event) {
        LandingActivity.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createMessageThreadEvent(CreateMessageThreadEvent event) {
        // A user who is not logged in goes to the landing screen instead of having a message
        // thread created.
        if (AccountManager.getInstance().isLoggedIn()) {
            mPresenter.createMessageThread();
        } else {
            LandingActivity.start(getActivity());
        }
    }

    /**
     * This subscriber has no threadMode, so EventBus runs it on the posting thread; a user who is
     * not logged in is sent to landing, otherwise the like is forwarded to the moments tab if that
     * tab exists.
     */
    @Subscribe
    public void momentLikedEvent(MomentLikedEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            ProfileMomentFragment profileMomentFragment = getProfileMomentFragment();
            if (profileMomentFragment != null) {
                profileMomentFragment.bindMomentLike(event);
            }
        } else {
            LandingActivity.start(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void storyLikedEvent(StoryLikedEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            ProfileMomentFragment profileMomentFragment = getProfileMomentFragment();
            if (profileMomentFragment != null) {
                profileMomentFragment.bindStoryLike(event);
            }
        } else {
            LandingActivity.start(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentLikedEvent(CommentLikedEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            ProfileMomentFragment profileMomentFragment = getProfileMomentFragment();
            if (profileMomentFragment != null) {
                profileMomentFragment.bindCommentLike(event);
            }
        } else {
            LandingActivity.start(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMomentMoreEvent(MomentMoreEvent event) {
        // Dropped silently when the moments tab has not been created or the child state is already
        // saved.
        ProfileMomentFragment profileMomentFragment = getProfileMomentFragment();
        if (profileMomentFragment != null) {
            profileMomentFragment.showMomentMore(event);
        }
    }

    private ProfileMomentFragment getProfileMomentFragment() {
        // Returns null once the child manager has saved its state, so no caller forwards work to a
        // tab after onSaveInstanceState; otherwise it returns the first moments tab among the
        // created children, or null.
        if (getChildFragmentManager().isStateSaved()) {
            return null;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof ProfileMomentFragment) {
                return (ProfileMomentFragment) fragment;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMomentDetailFragmentEvent(MomentDetailEvent event) {
        MomentDetailPageFragment.startFragment(getActivity(), event.momentUuid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryTab4TagFragmentEvent(StoryTab4TagEvent event) {
        StoryFeedTab4TagFragment.startFragment(getActivity(), event.tag);
    }

    /**
     * No threadMode is given, so the activity launch runs on whatever thread posted the event.
     */
    @Subscribe
    public void showLargePhotoEvent(LargePhotoEvent event) {
        LargePhotoActivity.start(getActivity(), event.url);
    }

    @Subscribe
    public void showLargeGalleryEvent(LargeGalleryEvent event) {
        LargeGalleryActivity.start(getActivity(), event.index, event.largeGalleryList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryComment(StoryCommentEvent event) {
        StoryCommentPageFragment.startFragment(getActivity(), event.storyUuid);
    }

    /**
     * Builds the two tabs through the child fragment manager passed in from initViewpager.
     */
    class TagPagerAdapter extends FragmentPagerAdapter {
        TagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 builds the moments tab for the shown user, and every other position,
            // which is only 0 here, builds the works tab.
            switch (position) {
                case 1:
                    return ProfileMomentFragment.newInstance(mRepository.userUuid);
                default:
                    return ProfileStoryFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.moment);

                default:
                    return getString(R.string.production);
            }
        }

        @Override
        public int getCount() {
            // Fixed at two, and getItem and getPageTitle both treat 1 as moments and anything else
            // as works, so adding a tab means changing all three methods.
            return 2;
        }
    }

}
