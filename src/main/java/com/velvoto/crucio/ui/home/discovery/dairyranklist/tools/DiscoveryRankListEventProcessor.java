/*
 * Lifecycle observer holding the rank list view; while its owner is resumed it listens on the
 * event bus, opening a profile page for profile events and a story, with its source and extra, for
 * ranking story clicks, both launched from view.getActivity(). It registers on ON_RESUME and
 * unregisters on ON_PAUSE, so events posted while paused are not handled here.
 */
package com.velvoto.crucio.ui.home.discovery.dairyranklist.tools;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velvoto.crucio.events.ProfileEvent;
import com.velvoto.crucio.event.RankingStoryClickEvent;
import com.velvoto.crucio.ui.home.discovery.dairyranklist.DairyRankListContract;
import com.velvoto.crucio.ui.profile.detail.ProfileFragment;
import com.velvoto.crucio.ui.story.story.StoryActivity;

import li.etc.skycommons.eventbus.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryRankListEventProcessor implements LifecycleObserver {
    private DairyRankListContract.DairyRankListView view;

    public DiscoveryRankListEventProcessor(DairyRankListContract.DairyRankListView view) {
        this.view = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void registerEvent() {
        EventBusHelper.register(this);
    }

    /**
     * With no threadMode set, this handler runs on whichever thread posted the event.
     */
    @Subscribe
    public void showProfileFragmentEvent(ProfileEvent profileEvent) {
        ProfileFragment.start(view.getActivity(), profileEvent.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(RankingStoryClickEvent storyEvent) {
        // Unlike the ranking page's own handler, this forwards the event's source and extra along
        // with the story.
        StoryActivity.startWithExtras(view.getActivity(), storyEvent.story, storyEvent.source, storyEvent.extra);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }
}
