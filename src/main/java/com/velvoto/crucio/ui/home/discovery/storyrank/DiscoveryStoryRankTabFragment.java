/*
 * Shows the story ranking as three swipeable tabs, all, female and male, each a
 * DiscoveryStoryRankPageFragment that TagPagerAdapter creates with the matching type.
 * startFragment launches the screen through FragmentLauncher with the requested type in the
 * arguments, and onViewCreated reads the type back to pick the starting tab. While resumed, the
 * fragment listens for ShowStoryEvent and opens the story, and its cancel control finishes the
 * hosting activity.
 */
package com.velvoto.crucio.ui.home.discovery.storyrank;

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
import com.velvoto.crucio.events.ShowStoryEvent;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;
import unnamed.StoryLauncher;

import li.etc.skycommons.eventbus.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryStoryRankTabFragment extends BaseFragment {
    private TagPagerAdapter mAdapter;

    public static void startFragment(Activity activity, String type) {
        Bundle activityOptions = new Bundle();
        // Activity options and fragment arguments are separate bundles; the type goes under
        // "bundle_type", the key onViewCreated reads back.
        activityOptions.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle arguments = new Bundle();
        arguments.putString("bundle_type", type);

        FragmentLauncher.start(activity, DiscoveryStoryRankTabFragment.class.getName(), activityOptions, arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery_story_rank_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A missing arguments bundle or key leaves type null, and null falls back to "all" below.
        String type = null;
        if (getArguments() != null) {
            type = getArguments().getString("bundle_type");
        }
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        SmartTabLayout tabLayout = view.findViewById(R.id.tab_layout);

        viewPager.setAdapter(getAdapter());
        tabLayout.setViewPager(viewPager);

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            getActivity().finish();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Any value other than "female" or "male", including "all", selects page 0. For example
        // type "male" selects page 2, for which getItem builds a page fragment of type "male".
        if (type == null) {
            type = "all";
        }
        // Page order matches TagPagerAdapter: all, female, male
        switch (type) {
            case "female": {
                viewPager.setCurrentItem(1);
                break;
            }
            case "male": {
                viewPager.setCurrentItem(2);
                break;
            }
            default: {
                viewPager.setCurrentItem(0);
            }
        }
    }

    private TagPagerAdapter getAdapter() {
        // The adapter is built once per fragment instance with the child fragment manager and
        // reused if the view is created again.
        if (mAdapter == null) {
            mAdapter = new TagPagerAdapter(getChildFragmentManager());
        }

        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a ShowStoryEvent posted at any other time is not
        // handled here.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void showStoryEvent(ShowStoryEvent event) {
        StoryLauncher.openStory(getActivity(), event.story);
    }

    class TagPagerAdapter extends FragmentPagerAdapter {
        TagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            String type;

            switch (position) {
                case 1: {
                    type = "female";
                    break;
                }
                case 2: {
                    type = "male";
                    break;
                }
                default: {
                    type = "all";
                }
            }

            return DiscoveryStoryRankPageFragment.newInstance(type);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position mapping as getItem, so each tab label matches its
            // page's type.
            switch (position) {
                case 1:
                    return getString(R.string.discovery_story_rank_female);
                case 2:
                    return getString(R.string.discovery_story_rank_male);
                default:
                    return getString(R.string.discovery_story_rank_all);
            }
        }

        @Override
        public int getCount() {
            // The count is fixed at three pages; changing it means extending both switches and the
            // type mapping in onViewCreated.
            return 3;
        }

    }
}
