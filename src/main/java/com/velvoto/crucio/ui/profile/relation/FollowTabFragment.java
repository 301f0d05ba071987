/*
 * Hosts two swipeable tabs for one user. Tab 0 is a FollowPageFragment with followType 0 and no
 * toolbar, and tab 1 is a FollowTagPageFragment. The uuid is read from bundle_uuid in
 * onViewCreated before the adapter is attached, and the pages read that field when they are
 * created. The cancel view finishes the activity.
 */
package com.velvoto.crucio.ui.profile.relation;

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
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.profile.followtag.FollowTagPageFragment;

public class FollowTabFragment extends BaseFragment {
    private TagPagerAdapter mAdapter;
    private String mUserUuid;

    public static void startFragment(Activity activity, String userUuid) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle arguments = new Bundle();
        arguments.putString("bundle_uuid", userUuid);

        FragmentLauncher.startFragment(activity, FollowTabFragment.class.getName(), bundle, arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Must be set before setAdapter below, since getItem reads mUserUuid when the pager first
        // builds its pages.
        mUserUuid = arguments.getString("bundle_uuid");

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        SmartTabLayout tabLayout = view.findViewById(R.id.tab_layout);

        viewPager.setAdapter(getAdapter());
        // The tab strip takes its labels from getPageTitle, e.g. the user string for page 0 and
        // the tag string for page 1.
        tabLayout.setViewPager(viewPager);

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private TagPagerAdapter getAdapter() {
        // Created once and reused, backed by the child fragment manager so the pages belong to
        // this fragment.
        if (mAdapter == null) {
            mAdapter = new TagPagerAdapter(getChildFragmentManager());
        }
        return mAdapter;
    }

    class TagPagerAdapter extends FragmentPagerAdapter {
        public TagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 1 maps to the tag page; 0 and any other value fall to the default
            // follow page.
            switch (position) {
                case 1:
                    return FollowTagPageFragment.newInstance(mUserUuid);
                default:
                    return FollowPageFragment.newInstance(mUserUuid, 0, false);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.tag);
                default:
                    return getString(R.string.user);
            }
        }

        @Override
        public int getCount() {
            // Must match the two cases handled in getItem and getPageTitle.
            return 2;
        }
    }
}
