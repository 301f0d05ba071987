/*
 * Bridges event-bus messages to the story detail screen while that screen is in the foreground.
 * The handlers subscribe on resume and unsubscribe on pause, so events posted while the screen is
 * paused are not delivered here. Each handler either forwards the event's fields to the presenter,
 * opens a screen from the view's activity, or shows an auto-dismissing tooltip anchored on the
 * event's view. Handlers marked ThreadMode.MAIN run on the main thread; the rest use EventBus's
 * default posting mode and run on whichever thread posted the event.
 */
package com.velvoto.crucio.ui.pugc.detail.tools

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AppLinkEvent
import com.velvoto.crucio.events.ProfileEvent
import com.velvoto.crucio.ui.profile.detail.profile.ProfileNavigator
import com.velvoto.crucio.ui.pugc.detail.PugcDetailContract
import com.velvoto.crucio.ui.pugc.detail.PugcVideoProcessLauncher
import com.velvoto.crucio.ui.ugc.event.ClickCountTipsEvent
import com.velvoto.crucio.ui.ugc.event.LikeCountTipsEvent
import com.velvoto.crucio.ui.ugc.event.PugcVideoProcessEvent
import com.velvoto.crucio.ui.ugc.event.StorySubmitEvent
import com.velvoto.crucio.ui.ugc.event.UgcChapterTitleEvent
import com.velvoto.crucio.ui.ugc.event.UgcCollectionChangeEvent
import com.velvoto.crucio.ui.ugc.event.UgcDetailLockTipsEvent
import com.velvoto.crucio.ui.ugc.event.UgcExpediteCancelEvent
import com.velvoto.crucio.ui.ugc.event.UgcExpediteEvent
import com.velvoto.crucio.ui.ugc.event.UgcRequestExpeditingEvent
import com.velvoto.crucio.ui.ugc.event.UgcStoryMenuEvent
import com.velvoto.crucio.ui.ugc.event.UgcStoryPreviewEvent
import com.velvoto.crucio.ui.ugc.event.UgcStoryPublishEvent
import com.velvoto.crucio.ui.ugc.event.UgcStoryRefreshEvent
import com.velvoto.crucio.ui.ugc.event.UgcStoryShareEvent
import com.velvoto.crucio.ui.ugc.event.UgcStoryUpdateEvent
import com.velvoto.crucio.view.widget.tooltip.Tooltip
import li.etc.skycommons.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Must be added as an observer of a lifecycle for the resume and pause callbacks to fire; the
 * presenter and view are taken as given and are never replaced.
 */
class PugcDetailEventProcessor(private val presenter: PugcDetailContract.PugcDetailPresenter, private val view: PugcDetailContract.PugcDetailView) : LifecycleObserver {
    /**
     * Subscribing on resume rather than on create keeps UI-touching handlers from running while
     * another screen covers this one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEvent() {
        EventBusHelper.register(this)
    }

    /**
     * Pairs with registerEvent, so each resume registers once and each pause removes that
     * registration.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEvent() {
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showUgcStoryPublishEvent(event: UgcStoryPublishEvent) {
        presenter.publishStory(event.ugcStoryUuid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showUgcDetailStoryMenuEvent(event: UgcStoryMenuEvent) {
        presenter.showStoryMenu(event.anchorView, event.ugcStoryBean)
    }

    /**
     * This handler and the next two differ only in the text source: the first two use fixed string
     * resources, the lock tip uses text carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showClickCountTipsEvent(event: ClickCountTipsEvent) {
        Tooltip.TooltipBuilder(event.anchorView, R.style.Tooltip)
                .setShowArrow(true)
                .setAutoDismiss(true)
                .setText(com.velvoto.crucio.R.string.publish_click_count_tips)
                .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLikeCountTipsEvent(event: LikeCountTipsEvent) {
        Tooltip.TooltipBuilder(event.anchorView, R.style.Tooltip)
                .setShowArrow(true)
                .setAutoDismiss(true)
                .setText(com.velvoto.crucio.R.string.pugc_like_count_tips)
                .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcDetailLockTipsEvent(event: UgcDetailLockTipsEvent) {
        Tooltip.TooltipBuilder(event.anchorView, R.style.Tooltip)
                .setShowArrow(true)
                .setAutoDismiss(true)
                .setText(event.text)
                .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun storySubmitEvent(event: StorySubmitEvent) {
        presenter.submitStory(event.ugcStoryUuid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showUgcStoryPreviewEvent(event: UgcStoryPreviewEvent) {
        presenter.previewStory(event.ugcStoryUuid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryEvent2(event: UgcStoryRefreshEvent) {
        presenter.refreshStory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcCollectionChangeContinueEvent(event: UgcCollectionChangeEvent) {
        presenter.changeCollection(event.collectionUuid, event.isAdded)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showProfileEvent(event: ProfileEvent) {
        // Opens the profile for the event's uuid from the view's activity, on the main thread
        // because it starts UI.
        ProfileNavigator.open(view.activity as Activity, event.uuid)
    }

    /**
     * This handler and those below it without a thread mode run synchronously on the posting
     * thread, so the presenter call happens before post() returns there.
     */
    @Subscribe
    fun showUgcStoryEditorChapterTitleEvent(event: UgcChapterTitleEvent) {
        presenter.updateChapterTitle(event.ugcStoryUuid, event.chapterTitle)
    }

    @Subscribe
    fun showUgcStoryUpdateEvent(event: UgcStoryUpdateEvent) {
        presenter.updateStory(event.storyName, event.ugcStory)
    }

    /**
     * Two methods share this name; EventBus picks the subscriber by parameter type, so an expedite
     * event reaches this one and a cancel event the next.
     */
    @Subscribe
    fun showUgcExpeditingEvent(event: UgcExpediteEvent) {
        presenter.expedite(event.storyUuid)
    }

    @Subscribe
    fun showUgcExpeditingEvent(event: UgcExpediteCancelEvent) {
        presenter.cancelExpedite(event.storyUuid)
    }

    @Subscribe
    fun showUgcStoryShareEvent(event: UgcStoryShareEvent) {
        presenter.shareStory(event.storyUuid)
    }

    /**
     * The whole event is handed over, leaving the presenter to read whatever fields it needs.
     */
    @Subscribe
    fun appLinkEvent(event: AppLinkEvent) {
        presenter.handleAppLink(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcRequestExpeditingEvent(event: UgcRequestExpeditingEvent) {
        presenter.requestExpediting(event.storyUuid)
    }

    /**
     * Starts the video processing screen from the view's activity; no data from the event is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPugcVideoProcessEvent(event: PugcVideoProcessEvent) {
        PugcVideoProcessLauncher.launch(view.activity as Activity)
    }
}
