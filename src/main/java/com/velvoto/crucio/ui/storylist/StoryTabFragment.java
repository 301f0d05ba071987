/*
 * Hosts one category's story feeds as ViewPager tabs: new, hot and, when a share setting allows,
 * original. It titles the toolbar with the category name and reports clicks to Sensors analytics.
 * The hot tab at index 1 opens first, and a page-change listener keeps currentTabIndex in step so
 * handlers can name the visible tab. While resumed it takes story clicks, op-slot clicks and title
 * updates from the bus on the main thread. A story click opens the story. An op-slot click routes
 * its URL, first sending a logged-out user to landing when login is required.
 */
package com.velvoto.crucio.ui.storylist;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.p;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.CategoryOpSlotEvent;
import com.velvoto.crucio.events.RankingStoryClickEvent;
import com.velvoto.crucio.events.CategoryTitleEvent;
import com.velvoto.crucio.manager.UserManager;
import com.velvoto.crucio.network.ShareSettings;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.instances.CrucioUriRouter;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.feature.login.LandingActivity;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.storylist.storyfeed.tag.StoryFeedTagFragment;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.WindowHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryTabFragment extends BaseFragment {
    private StoryTabPagerAdapter pagerAdapter;
    /**
     * Starts at 1 to match the hot tab that onViewCreated selects.
     */
    private int currentTabIndex = 1;
    private String categoryName;
    private TextView titleView;

    public static void start(Activity activity, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        Bundle argument = new Bundle();
        argument.putString("bundle_name", categoryName);
        FragmentLauncher.start(activity, StoryTabFragment.class.getName(), bundle, bundle, argument);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The status bar colour is set every time the view is created.
        WindowHelper.setStatusBarColor(getActivity().getWindow(), ContextCompat.getColor(App.getContext(), R.color.textColorGrey250));

        return inflater.inflate(R.layout.fragment_story_tab, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read from the "bundle_name" argument set by start; an empty name leaves the layout's own
        // title.
        categoryName = getArguments().getString("bundle_name");

        titleView = view.findViewById(R.id.toolbar_title);
        if (!TextUtils.isEmpty(categoryName)) {
            titleView.setText(categoryName);
        }

        view.findViewById(R.id.cancel).setOnClickListener(v -> getActivity().finish());

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        SmartTabLayout smartTabLayout = view.findViewById(R.id.tab_layout);
        // Only selection matters here; the index is read later by the analytics handlers.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int i) {
                currentTabIndex = i;
            }

            @Override
            public final void onPageScrollStateChanged(int state) {}

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        // Created once per fragment instance and reused if the view is recreated.
        if (pagerAdapter == null) {
            pagerAdapter = new StoryTabPagerAdapter(getChildFragmentManager());
        }

        viewPager.setAdapter(pagerAdapter);
        // Opens on the hot tab, which sits at index 1 in both the two-tab and three-tab layouts.
        viewPager.setCurrentItem(1);
        smartTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPause, so bus events reach this fragment only while it is resumed.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps 0, 1 and 2 to new, hot and create; any other index gives null. Index 2 only exists when
     * the original tab is enabled.
     */
    private String getTabName(int position) {
        String tabName = null;

        switch (position) {
            case 0:
                tabName = getResString(R.string.story_new);
                break;
            case 1:
                tabName = getResString(R.string.story_hot);
                break;
            case 2:
                tabName = getResString(R.string.story_create);
                break;
            default:
                break;
        }

        return tabName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(RankingStoryClickEvent event) {
        // The story opens before tracking, so a JSON failure only prints and never blocks
        // navigation.
        StoryLauncher.openStory(getActivity(), event.storyComposite);

        String categoryNameTitle = this.categoryName;
        String tabName = getTabName(currentTabIndex);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("position", event.position);
            // A null category name or tab name removes that key from the JSON object instead of
            // storing a value.
            jsonObject.put("category_name", categoryNameTitle);
            jsonObject.put("tab_name", tabName);
            jsonObject.put("collection_uuid", event.storyComposite.collection.getUuid());
            SensorsDataAPI.sharedInstance().track("DiscoveryStoryClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOpSlotEvent(CategoryOpSlotEvent event) {
        String title = this.categoryName;
        String tabName = getTabName(currentTabIndex);

        // Tracking runs before the login check, so the click is recorded even when the user is
        // redirected to landing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("category_name", title);
            jsonObject.put("tab_name", tabName);
            SensorsDataAPI.sharedInstance().track("DiscoveryOpSlotClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only slots that require login and have no logged-in user are redirected; all others open
        // the slot URL.
        if (event.requireLogin && !UserManager.getInstance().isLoggedIn()) {
            LandingActivity.start(getActivity());
            return;
        }

        CrucioUriRouter.openUri(getActivity(), Uri.parse(event.url), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateToolbarTitle(CategoryTitleEvent event) {
        // Empty titles are ignored, so the toolbar keeps the last non-empty one.
        if (!TextUtils.isEmpty(event.title)) {
            titleView.setText(event.title);
        }
    }

    private final class StoryTabPagerAdapter extends p {
        public StoryTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment a(int position) {
            // Position 0 is "new", position 2 is "original" and every other position, i.e. 1, is
            // "hot", each filtered by the category name.
            if (position == 0) {
                return StoryFeedTagFragment.newInstance(categoryName, "new");
            } else if (position == 2) {
                return StoryFeedTagFragment.newInstance(categoryName, "original");
            } else {
                return StoryFeedTagFragment.newInstance(categoryName, "hot");
            }
        }

        @Override
        public final int getCount() {
            // With the setting off there are two pages, new and hot, so the original feed at index
            // 2 is never built.
            return ShareSettings.isOriginalTabInTagPage() ? 3 : 2;
        }

        @Override
        public final CharSequence b(int position) {
            // Titles mirror the page mapping, index by index.
            if (position == 0) {
                return getResString(R.string.story_new);
            } else if (position == 2) {
                return getResString(R.string.story_create);
            } else {
                return getResString(R.string.story_hot);
            }
        }
    }
}
