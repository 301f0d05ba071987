/*
 * Shows the current user's own content in two tabs of a ViewPager bound to a SmartTabLayout. It is
 * launched through FragmentLauncher with an animation-type extra. If no user is logged in when the
 * view is created, the hosting activity finishes instead of building the tabs. The pager adapter
 * is created once per fragment instance and reused when the view is recreated. Its pages are built
 * from the user read in onViewCreated.
 */
package com.velvoto.crucio.ui.storylist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.User;
import com.velvoto.crucio.manager.UserManager;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.storylist.storypage.StoryPageListFragment;
import com.velvoto.crucio.ui.ugc.collectionlist.profileugc.UgcProfilePageFragment;

public class ProfileStoryTabFragment extends BaseFragment {

    private User currentUser;

    private ProfileStoryPagerAdapter pagerAdapter;

    public static void start(Activity activity) {
        // The same bundle is passed as both of the first two bundle arguments, with no argument
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        FragmentLauncher.start(activity, ProfileStoryTabFragment.class.getName(), bundle, bundle, null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profile_story_tab, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before the adapter is made, because page 1 needs this user's uuid.
        currentUser = UserManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            getActivity().finish();
            return;
        }

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        SmartTabLayout smartTabLayout = view.findViewById(R.id.tab_layout);

        // Reused across view recreation; it works on the child fragment manager, so its pages
        // belong to this fragment.
        if(pagerAdapter == null) {
            pagerAdapter = new ProfileStoryPagerAdapter(getChildFragmentManager());
        }

        viewPager.setAdapter(pagerAdapter);
        smartTabLayout.setViewPager(viewPager);

        // Cancel closes the whole hosting activity.
        view.findViewById(R.id.cancel).setOnClickListener(v -> getActivity().finish());
    }

    /**
     * Position 1 holds the user's published stories; position 0, the only other index allowed by
     * getCount, holds the UGC profile page.
     */
    private final class ProfileStoryPagerAdapter extends p {

        public ProfileStoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment a(int position) {
            if (position == 1) {
                return StoryPageListFragment.newInstance("TYPE_PUBLISHED_STORY", currentUser.getUuid());
            } else {
                return UgcProfilePageFragment.newInstance();
            }
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final CharSequence b(int position) {
            // Titles follow the same split as the pages: index 1 is production_mine and index 0 is
            // story_mine.
            if (position == 1) {
                return getResString(R.string.production_mine);
            } else {
                return getResString(R.string.story_mine);
            }
        }
    }
}
