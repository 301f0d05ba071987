/*
 * Shows two swipeable tabs of the signed-in user's stories, and finishes the hosting activity
 * instead if no user is signed in. The tab strip is bound to a ViewPager whose adapter is built
 * once and kept in a field. Position 0 is a UgcStoryPageFragment and position 1 lists the user's
 * published stories, looked up by the current user's uuid. Callers open the screen through the
 * static startActivity, which hands this class name to FragmentLauncher.
 */
package com.velvoto.crucio.ui.storylist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AccountManager;
import com.velvoto.crucio.bean.AuthorBean;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.storylist.storypage.StoryPageListFragment;
import com.velvoto.crucio.ui.ugc.collectionlist.UgcStoryPageFragment;

public class UgcStoryTabFragment extends BaseFragment {
    private NotificationPagerAdapter mAdapter;
    private AuthorBean mCurrentUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ugc_story_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The user is read before any view setup because tab 1 needs its uuid; with no user the
        // activity is finished and the pager is never built.
        mCurrentUser = AccountManager.getInstance().getCurrentUser();
        if (mCurrentUser == null) {
            getActivity().finish();
            return;
        }

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        SmartTabLayout tabLayout = view.findViewById(R.id.tab_layout);

        viewPager.setAdapter(getAdapter());
        tabLayout.setViewPager(viewPager);

        // Cancel closes the whole hosting activity, then records the click for analytics.
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The adapter is built on first use and reused; it uses the child fragment manager so the page
     * fragments belong to this fragment.
     */
    private NotificationPagerAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new NotificationPagerAdapter(getChildFragmentManager());
        }
        return mAdapter;
    }

    class NotificationPagerAdapter extends FragmentPagerAdapter {
        public NotificationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 1 gives the published-story list for the current user; 0 and any other index
         * fall back to UgcStoryPageFragment with false.
         */
        @Override
        public Fragment getItem(int position) {
            final Fragment fragment;
            switch (position) {
                case 1:
                    fragment = StoryPageListFragment.newInstance("TYPE_PUBLISHED_STORY", mCurrentUser.getUuid());
                    break;
                case 0:
                default:
                    fragment = UgcStoryPageFragment.newInstance(false);
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int resId;
            switch (position) {
                case 1:
                    resId = R.string.production_mine;
                    break;
                case 0:
                default:
                    resId = R.string.story_mine;
            }
            return getString(resId);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Animation type 1 is passed under the BaseActivity key in the launch bundle.
     */
    public static void startActivity(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        FragmentLauncher.launch(activity, UgcStoryTabFragment.class.getName(), bundle, null);
    }
}
