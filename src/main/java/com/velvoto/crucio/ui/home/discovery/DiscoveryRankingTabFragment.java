/*
 * Hosts the ranking screen: a toolbar with a weekly/monthly switch above a ViewPager of
 * DiscoveryRankingListFragment pages for the new and hot rankings. Flipping the switch rewrites
 * the title and wraps "weekly" or "monthly" in a RefreshEvent, the event type the list pages
 * subscribe to for reloading with that window. While resumed it registers through EventBusHelper
 * and handles three events on the main thread: StoryEvent opens the story, OpSlotEvent routes to a
 * link or the login landing screen, and ToolbarTitleEvent replaces the title.
 */
package com.velvoto.crucio.ui.home.discovery;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AccountManager;
import com.velvoto.crucio.events.OpSlotEvent;
import com.velvoto.crucio.events.RefreshEvent;
import com.velvoto.crucio.events.StoryEvent;
import com.velvoto.crucio.events.ToolbarTitleEvent;
import app.dto.AppConfig;
import com.velvoto.crucio.tools.LinkRouter;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.feature.login.LandingActivity;
import unnamed.StoryLauncher;
import com.velvoto.crucio.view.widget.DiscoveryRankingSwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.WindowHelper;

public class DiscoveryRankingTabFragment extends BaseFragment implements DiscoveryRankingSwitchButton.OnSwitchListener {
    /**
     * Kept across view re-creation, so the pager is given the same adapter again instead of a new
     * one.
     */
    private TabPagerAdapter pagerAdapter;
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the status bar to the white text color resource before the layout is inflated.
        WindowHelper.setStatusBarColor(getActivity().getWindow(), android.support.v4.content.ContextCompat.getColor(App.getContext(), R.color.textColorWhite));
        return inflater.inflate(R.layout.fragment_discovery_ranking_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.toolbar_title);
        // Starts with the weekly title to match the switch set to weekly below and the weekly
        // window every page is created with.
        titleView.setText(App.getContext().getString(R.string.discovery_ranking_weekly_title));

        DiscoveryRankingSwitchButton switchButton = view.findViewById(R.id.discovery_ranking_switch_view);
        switchButton.setWeekly(true);
        switchButton.setOnSwitchListener(this);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button behaves like the system back press.
                getActivity().onBackPressed();
            }
        });

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        SmartTabLayout tabLayout = view.findViewById(R.id.tab_layout);

        // Built with the child fragment manager only once, since the pages are nested inside this
        // fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        // Opens on page 1, which a maps to the hot ranking.
        viewPager.setCurrentItem(1);

        // Bound after setAdapter so the tab strip can build its tabs from the adapter's page
        // titles.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().c(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(StoryEvent event) {
        StoryLauncher.openStory(getActivity(), event.story);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOpSlotEvent(OpSlotEvent event) {
        // The landing screen is shown only when the slot needs login and no account is signed in;
        // in every other case the event's url is parsed and routed.
        if (event.needLogin && !AccountManager.getInstance().isLoggedIn()) {
            LandingActivity.start(getActivity());
        } else {
            LinkRouter.open(getActivity(), Uri.parse(event.url));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateToolbarTitle(ToolbarTitleEvent event) {
        // A null or empty title is ignored, so the current title stays.
        if (!TextUtils.isEmpty(event.title)) {
            titleView.setText(event.title);
        }
    }

    @Override
    public void onSwitch(boolean toLeft) {
        // toLeft means weekly: switching right shows the monthly title and a RefreshEvent carrying
        // "monthly".
        titleView.setText(App.getContext().getString(toLeft ? R.string.discovery_ranking_weekly_title : R.string.discovery_ranking_monthly_title));
        EventBus.getDefault().d(new RefreshEvent(toLeft ? "weekly" : "monthly"));
    }

    private final class TabPagerAdapter extends p {
        public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 builds the new ranking and every other position the hot one, all starting on
         * the weekly window.
         */
        @Override
        public Fragment a(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = DiscoveryRankingListFragment.newInstance("new", "weekly");
                    break;
                default:
                    fragment = DiscoveryRankingListFragment.newInstance("hot", "weekly");
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Three pages when AppConfig.isOriginalTabInTagPage is true, otherwise two.
            return AppConfig.isOriginalTabInTagPage() ? 3 : 2;
        }

        @Override
        public CharSequence b(int position) {
            CharSequence title;
            switch (position) {
                case 0:
                    title = getString(R.string.story_new);
                    break;
                default:
                    title = getString(R.string.story_hot);
            }

            return title;
        }
    }
}
