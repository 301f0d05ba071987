/*
 * Routes EventBus events for the detail screen to UgcDetailPresenter, and handles a few of them
 * itself by showing tooltips or opening a profile. Once it is added as a lifecycle observer, it
 * registers on resume and unregisters on pause, so it only handles events while the screen is
 * resumed. EventBus picks each handler by the type of its event parameter. Most handlers do
 * nothing but pass the event's fields to one presenter method.
 */
package com.velvoto.crucio.ui.ugc.detail.tools

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AppLinkEvent
import com.velvoto.crucio.events.ProfileEvent
import com.velvoto.crucio.events.ShareActivityEvent
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.ugc.event.ClickCountTipsEvent
import com.velvoto.crucio.ui.ugc.event.CooperationChangedEvent
import com.velvoto.crucio.ui.ugc.event.ExitCooperAlertEvent
import com.velvoto.crucio.ui.ugc.event.LikeCountTipsEvent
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
import com.velvoto.crucio.ui.ugc.detail.UgcDetailPresenter
import com.velvoto.crucio.ui.ugc.detail.contract.UgcDetailView
import com.velvoto.crucio.view.widget.tooltip.Tooltip
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view is used only to get the FragmentActivity for launching a profile; all other work goes
 * through the presenter.
 */
class UgcDetailEventProcessor(
    private val presenter: UgcDetailPresenter,
    private val view: UgcDetailView
) : LifecycleObserver {

    /**
     * Resume and pause come in pairs, so each register is followed by one unregister before the
     * next register.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEvent() {
        EventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEvent() {
        EventBus.unregister(this)
    }

    /**
     * Handlers marked ThreadMode.MAIN run on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showUgcStoryPublishEvent(event: UgcStoryPublishEvent) {
        presenter.editStory(event.ugcStoryUuid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showUgcDetailStoryMenuEvent(event: UgcStoryMenuEvent) {
        presenter.showStoryMenu(event.anchorView, event.ugcStoryBean)
    }

    /**
     * All three tooltip handlers build the same cancelable, touchable tooltip on the event's
     * anchor view. Only the text differs: it is a fixed string here and in the like-count handler,
     * and it comes from the event for lock tips.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showClickCountTipsEvent(event: ClickCountTipsEvent) {
        Tooltip.TooltipBuilder(event.anchorView, R.style.Tooltip)
            .setCancelable(true)
            .setTouchable(true)
            .setText(R.string.publish_click_count_tips)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLikeCountTipsEvent(event: LikeCountTipsEvent) {
        Tooltip.TooltipBuilder(event.anchorView, R.style.Tooltip)
            .setCancelable(true)
            .setTouchable(true)
            .setText(R.string.publish_like_count_tips)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcDetailLockTipsEvent(event: UgcDetailLockTipsEvent) {
        Tooltip.TooltipBuilder(event.anchorView, R.style.Tooltip)
            .setCancelable(true)
            .setTouchable(true)
            .setText(event.text)
            .show()
    }

    /**
     * 章节提交动作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun storySubmitEvent(event: StorySubmitEvent) {
        presenter.editStoryInfo(event.ugcStoryUuid)
    }

    /**
     * 章节预览
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showUgcStoryPreviewEvent(event: UgcStoryPreviewEvent) {
        presenter.previewStory(event.ugcStoryUuid)
    }

    /**
     * A refresh event starts the same new-story flow as the activity's create-chapter button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryEvent2(event: UgcStoryRefreshEvent) {
        presenter.publishNewStory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcCollectionChangeContinueEvent(event: UgcCollectionChangeEvent) {
        presenter.refreshCollection(event.collectionUuid, event.forceRefresh)
    }

    /**
     * 打开个人页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showProfileEvent(event: ProfileEvent) {
        // Opens the profile straight from the host activity instead of going through the
        // presenter.
        ProfileFragment.launch(view.getFragmentActivity(), event.uuid)
    }

    /**
     * 合作更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcCooperationChangeEvent(event: CooperationChangedEvent) {
        // Any cooperation change reloads the list from the first page rather than updating a
        // single item.
        presenter.loadFirstPage()
    }

    /**
     * 分享事件
     */
    @Subscribe
    fun showShareActivityEvent(event: ShareActivityEvent) {
        // This handler and the ones below that have no threadMode use EventBus's default POSTING
        // mode, so they run on whichever thread posted the event.
        presenter.showShareSheet(event.shareEntity)
    }

    /**
     * 退出合作
     */
    @Subscribe
    fun showExitCooperAlertEvent(event: ExitCooperAlertEvent) {
        presenter.showExitDialog()
    }

    /**
     * 章节管理：重命名章节
     */
    @Subscribe
    fun showUgcStoryEditorChapterTitleEvent(event: UgcChapterTitleEvent) {
        // The dialog opens for the story uuid and its index; UgcStoryUpdateEvent below then brings
        // a new name with an index to renameStoryItem.
        presenter.showStoryDialog(event.ugcStoryUuid, event.index)
    }

    /**
     * 章节管理: 重命名
     */
    @Subscribe
    fun showUgcStoryUpdateEvent(event: UgcStoryUpdateEvent) {
        presenter.renameStoryItem(event.storyName, event.index)
    }

    /**
     * The two showUgcExpeditingEvent overloads are separate subscribers because EventBus
     * dispatches on the parameter type: UgcExpediteEvent opens the info dialog and
     * UgcExpediteCancelEvent opens the more dialog.
     */
    @Subscribe
    fun showUgcExpeditingEvent(event: UgcExpediteEvent) {
        presenter.showStoryInfoDialog(event.storyUuid)
    }

    @Subscribe
    fun showUgcExpeditingEvent(event: UgcExpediteCancelEvent) {
        presenter.showStoryMoreDialog(event.storyUuid)
    }

    @Subscribe
    fun showUgcStoryShareEvent(event: UgcStoryShareEvent) {
        // Shares by story uuid, while showShareActivityEvent passes a share entity that is already
        // built.
        presenter.shareStory(event.storyUuid)
    }

    @Subscribe
    fun appLinkEvent(event: AppLinkEvent) {
        // The whole event is passed on, and the presenter reads what it needs from it.
        presenter.openEventUri(event)
    }

    /**
     * 触发一次加急操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcRequestExpeditingEvent(event: UgcRequestExpeditingEvent) {
        // Unlike the other expedite handlers, this one runs in MAIN mode and asks the presenter to
        // expedite the story instead of opening a dialog.
        presenter.expediteStory(event.storyUuid)
    }
}
