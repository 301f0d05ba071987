/*
 * Runs the discovery screen. A GalleryPresenter is created in onCreate and drives the screen
 * through the DiscoveryView methods: it sets the main list's layout manager, adapters,
 * decorations, scroll listeners and empty states, starts once the views exist and stops when they
 * are destroyed. A second tag list sits in a sheet managed by TopSheetBehavior; a
 * CategoryTagLayoutEvent opens it, and its cancel control or the back key closes it. While the
 * fragment is resumed it is subscribed on the event bus, so item clicks posted from the lists
 * arrive as events, are logged to Sensors analytics and open the matching topic, ranking, tag or
 * story screen.
 */
package com.velvoto.crucio.ui.home.discovery.gallery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ShowStoryEvent;
import com.velvoto.crucio.events.StoryTab4TagEvent;
import com.velvoto.crucio.events.DiscoveryCategoryEvent;
import com.velvoto.crucio.events.TopicClickEvent;
import com.velvoto.crucio.events.CategoryTagLayoutEvent;
import com.velvoto.crucio.events.DailyRankClickEvent;
import com.velvoto.crucio.events.StoryRankClickEvent;
import com.velvoto.crucio.preference.PreferenceHelper;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.home.HomeNavigationListener;
import com.velvoto.crucio.ui.home.NavigationBarScrollListener;
import com.velvoto.crucio.ui.home.discovery.dairyranklist.DiscoveryDailyRankListFragment;
import com.velvoto.crucio.ui.home.discovery.storyrank.DiscoveryStoryRankTabFragment;
import com.velvoto.crucio.ui.others.search.SearchActivity;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.storylist.StoryFeedTab4TagFragment;
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment;
import com.velvoto.crucio.view.behavior.TopSheetBehavior;
import com.velvoto.crucio.view.widget.EmptyView;
import com.velvoto.crucio.view.widget.readingorientation.GenderToggleEvent;
import com.velvoto.crucio.view.widget.readingorientation.ReadingOrientationSwitcherDialog;

import li.etc.skycommons.eventbus.EventBusHelper;
import app.util2.DialogUtils;
import li.etc.skycommons.view.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFragment extends BaseFragment implements BaseFragment.BaseFragmentListener, DiscoveryContract.DiscoveryView {
    /**
     * Created in onCreate, before any view exists, so it is ready for every view callback; it is
     * started in onViewCreated and stopped in onDestroyView.
     */
    private DiscoveryContract.DiscoveryPresenter mPresenter;
    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;
    private View mSearchTextView;
    private View mSearchIconView;
    private View mTagRecyclerLayout;
    private RecyclerView mTagRecyclerView;
    private TopSheetBehavior<View> mTopSheetBehavior;
    /**
     * Holds the host activity when it implements HomeNavigationListener and is null otherwise; it
     * is set in onAttach and cleared in onDetach, so each use checks it for null first.
     */
    private HomeNavigationListener mNavigationBarListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new GalleryPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.setStatusBarContentPadding(view.findViewById(R.id.root_layout));
        initToolbar(view);
        initEmptyView(view);
        initRecyclerView(view);
        initTagView(view);
        // The presenter starts only after all four init calls, because its callbacks such as
        // setAdapter and setTagAdapter write to the views those calls look up.
        mPresenter.start();
    }

    private void initTagView(View view) {
        mTagRecyclerLayout = view.findViewById(R.id.view_group);
        mTagRecyclerView = view.findViewById(R.id.tag_recycler_view);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mTagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The tag list starts hidden (state 4) and slides in from the top
        mTopSheetBehavior = TopSheetBehavior.from(mTagRecyclerLayout);
        mTopSheetBehavior.setState(4);

        // The cancel control only asks for the sheet to close; toggleTagRecyclerLayout ignores the
        // request unless the sheet is in state 3.
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            toggleTagRecyclerLayout(false);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onPause means bus events such as clicks and gender
        // toggles arrive only while this fragment is resumed; the data is refreshed on every
        // resume, not just the first.
        EventBusHelper.register(this);
        mPresenter.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initToolbar(View view) {
        mSearchTextView = view.findViewById(R.id.search_text_view);
        mSearchIconView = view.findViewById(R.id.search_icon_view);

        mSearchTextView.setOnClickListener(v -> {
            SearchActivity.start(getActivity());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Opens the reading-orientation dialog in the child fragment manager; when a
        // GenderToggleEvent later arrives, genderToggleEvent reloads the data.
        view.findViewById(R.id.gender_switcher).setOnClickListener(v -> {

            DialogUtils.showDialog(
                    ReadingOrientationSwitcherDialog.newInstance(), ReadingOrientationSwitcherDialog.class, getChildFragmentManager());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // Retry from the empty view goes to the presenter's retry, not to refresh.
        mEmptyView.retryListener = () -> mPresenter.retry();
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mRecyclerView.setItemAnimator(itemAnimator);
        // The listener receives mNavigationBarListener as it is at this moment; onAttach runs
        // before onViewCreated, so this is the host activity when it implements
        // HomeNavigationListener and null otherwise.
        mRecyclerView.addOnScrollListener(new NavigationBarScrollListener(mNavigationBarListener));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeNavigationListener) {
            mNavigationBarListener = (HomeNavigationListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mNavigationBarListener = null;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setTagAdapter(RecyclerView.Adapter adapter) {
        mTagRecyclerView.setAdapter(adapter);
    }

    @Override
    public void toggleEmptyView(boolean visible) {
        mEmptyView.toggle(visible);
    }

    /**
     * On the first page the error replaces the list inside the empty view; on later pages the
     * loaded items stay on screen and the error appears only as a toast.
     */
    @Override
    public void showNetWorkEmptyView(boolean firstPage, String errorMessage) {
        if (firstPage) {
            mEmptyView.showNetworkError(errorMessage);
        } else {
            ToastUtils.show(errorMessage);
        }
    }

    @Override
    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void checkRecyclerViewScrollable() {
        // Scroll range minus visible extent is how far the list can still scroll: for example
        // range 1800 and extent 1800 give 0, so the content fits and the navigation bar is updated
        // directly with (false, false), since no scrolling can drive the
        // NavigationBarScrollListener.
        int range = mRecyclerView.computeVerticalScrollRange();
        int extent = mRecyclerView.computeVerticalScrollExtent();

        if (range - extent <= 0 && mNavigationBarListener != null) {
            mNavigationBarListener.updateNavigationBar(false, false);
        }
    }

    @Override
    public void showTagGuide() {
        // The guide is shown only once
        if (!PreferenceHelper.getInstance().getBoolean("discovery_tag_guide", false)) {
            // The popup is built before the view check; when getView is null nothing is shown and
            // the preference stays false, so the guide is tried again on the next call. The flag
            // is written just before showing.
            TagGuidePopup tagGuidePopup = new TagGuidePopup(getActivity());
            View view = getView();
            if (view != null) {
                PreferenceHelper.getInstance().putBoolean("discovery_tag_guide", true);
                tagGuidePopup.popupWindow.showAtLocation(view, Gravity.START, 0, 0);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void toggleTagRecyclerLayout(boolean show) {
        // Only two transitions happen: state 4 to 3 when showing, which also updates the
        // navigation bar with (false, false), and state 3 to 4 when hiding; any other state, or a
        // request that matches the current state, leaves the sheet as it is.
        if (show && mTopSheetBehavior.getState() == 4) {
            mTopSheetBehavior.setState(3);

            if (mNavigationBarListener != null) {
                mNavigationBarListener.updateNavigationBar(false, false);
            }
        } else if (!show && mTopSheetBehavior.getState() == 3) {
            mTopSheetBehavior.setState(4);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is left to the caller only when the sheet is in state 4; in any other state it is
        // consumed here, even if toggleTagRecyclerLayout then finds nothing to change.
        if (mTopSheetBehavior.getState() == 4) {
            return false;
        }
        toggleTagRecyclerLayout(false);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void showTopicFragmentEvent(TopicClickEvent event) {
        // Analytics is sent first; a JSONException while building the properties is only printed,
        // and the topic screen still opens.
        try {
            JSONObject props = new JSONObject();
            props.put("position", event.position);
            props.put("name", event.name);

            SensorsDataAPI.sharedInstance().track("DiscoveryTopicClick", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StoryFeedTopicFragment.startFragment(getActivity(), event.topic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void showDiscoveryDailyRankFragmentEvent(DailyRankClickEvent event) {
        try {
            JSONObject props = new JSONObject();
            props.put("name", event.dailyRank.name);

            SensorsDataAPI.sharedInstance().track("DiscoveryDailyRankClick", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same pattern holds here: a tracking failure does not stop the list from opening for
        // this rank's uuid and name.
        DiscoveryDailyRankListFragment.startFragment(getActivity(), event.dailyRank.uuid, event.dailyRank.name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void showStoryTabFragmentEvent(DiscoveryCategoryEvent event) {
        String name = event.name;

        // An empty or null category name is ignored completely: no screen opens and nothing is
        // tracked. Otherwise the screen opens before the tracking call, so a tracking failure
        // cannot block navigation.
        if (!TextUtils.isEmpty(name)) {
            StoryFeedTab4TagFragment.startFragment(getActivity(), name);

            int position = event.position;
            try {
                JSONObject props = new JSONObject();
                props.put("name", name);
                props.put("position", position);

                SensorsDataAPI.sharedInstance().track("DiscoveryCategoryClick", props);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void showDiscoveryStoryRankEvent(StoryRankClickEvent event) {
        // The event's contents are not used; the ranking page comes from the presenter's current
        // leaderboard type, which DiscoveryStoryRankTabFragment maps to its female, male or all
        // tab.
        DiscoveryStoryRankTabFragment.startFragment(getActivity(), mPresenter.getLeaderBoardType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void showStoryEvent(ShowStoryEvent event) {
        try {
            JSONObject props = new JSONObject();
            props.put("position", event.position);
            // The tracked properties come from event.storyComposite, while the story that opens is
            // event.story.
            props.put("collection_uuid", event.storyComposite.collection.uuid);

            SensorsDataAPI.sharedInstance().track("DiscoveryRankingStoryClick", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StoryLauncher.openStory(getActivity(), event.story);
    }

    /**
     * Without a threadMode, this subscriber and the next use the EventBus default POSTING mode and
     * run on whichever thread posts the event.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void genderToggleEvent(GenderToggleEvent event) {
        mPresenter.refresh();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void showDiscoveryCategoryTagLayoutEvent(CategoryTagLayoutEvent event) {
        // Shows the tag sheet; if the sheet is already in state 3 this does nothing.
        toggleTagRecyclerLayout(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void showStoryTab4TagFragmentEvent(StoryTab4TagEvent event) {
        // Unlike showStoryTabFragmentEvent, this handler does not check the name for emptiness and
        // tracks nothing.
        StoryFeedTab4TagFragment.startFragment(getActivity(), event.name);
    }

}
