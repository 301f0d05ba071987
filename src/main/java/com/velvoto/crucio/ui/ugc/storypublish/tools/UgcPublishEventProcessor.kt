/*
 * Routes event-bus events from the story publish screen to UgcPublishPresenter, making one
 * presenter call per event type and adding no logic of its own. It subscribes on ON_START and
 * unsubscribes on ON_STOP, so events posted while it is stopped do not reach it.
 * WebSocketProcessor posts TransactionEvent and CommandWriterUpdateEvent from its message
 * callback, and their MAIN thread mode moves the presenter calls onto the main thread.
 * UgcDialogEditorEventProcessor handles the same character events.
 */
package com.velvoto.crucio.ui.ugc.storypublish.tools

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.events.ProfileEvent
import com.velvoto.crucio.events.ShareActivityEvent
import com.velvoto.crucio.ui.ugc.events.CharacterAddEvent
import com.velvoto.crucio.ui.ugc.events.CharacterAndDialogRemoveEvent
import com.velvoto.crucio.ui.ugc.events.CharacterUpdateEvent
import com.velvoto.crucio.ui.ugc.events.CommandWriterUpdateEvent
import com.velvoto.crucio.ui.ugc.events.DataUpdateEvent
import com.velvoto.crucio.ui.ugc.events.DialogAddEvent
import com.velvoto.crucio.ui.ugc.events.DialogEditClickEvent
import com.velvoto.crucio.ui.ugc.events.DialogUpdateEvent
import com.velvoto.crucio.ui.ugc.events.ExitCooperAlertEvent
import com.velvoto.crucio.ui.ugc.events.TransactionEvent
import com.velvoto.crucio.ui.ugc.events.UgcStoryUpdateEvent
import com.velvoto.crucio.ui.ugc.storypublish.UgcPublishPresenter
import li.etc.skycommons.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UgcPublishEventProcessor(private val presenter: UgcPublishPresenter) : LifecycleObserver {
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun registerEvent() {
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun unregisterEvent() {
        EventBusHelper.unregister(this)
    }

    /**
     * 编辑台词
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryDialogEditClickEvent(event: DialogEditClickEvent) {
        presenter.showDialogPopup(event.view, event.ugcDialogComposite)
    }

    /**
     * 处理 TransactionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcTransactionEvent(event: TransactionEvent) {
        presenter.submitTransactions(event.list)
    }

    /**
     * 处理 CommandWriterUpdateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcCommandWriterUpdateEvent(event: CommandWriterUpdateEvent) {
        // The event carries no data; it only triggers a reload of dialogs through the presenter.
        presenter.loadDialogs()
    }

    /**
     * 添加台词
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryDialogAddEvent(event: DialogAddEvent) {
        presenter.addDialogWithText(event.dialog, event.text, event.position)
    }

    /**
     * 更新台词
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryDialogUpdateEvent(event: DialogUpdateEvent) {
        // An update is forwarded as insertDialog at the event's position, not as a separate update
        // call.
        presenter.insertDialog(event.dialog, event.position)
    }

    /**
     * 删除角色（及其对应的台词）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryCharacterAndDialogRemoveEvent(event: CharacterAndDialogRemoveEvent) {
        // The dialog editor calls removeCharacterAndDialog for this event, but this path calls
        // updateCharacters and also passes the event's position.
        presenter.updateCharacters(event.characters, event.dialogs, event.position)
    }

    /**
     * 添加角色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryCharacterAddEvent(event: CharacterAddEvent) {
        presenter.setCharacters(event.characters)
    }

    /**
     * 更新角色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryCharacterUpdateEvent(event: CharacterUpdateEvent) {
        presenter.updateCharacterMap(event.characters)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryDataUpdateEvent(event: DataUpdateEvent) {
        // Hands the whole list from the event to updateDialogs.
        presenter.updateDialogs(event.list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showProfileEvent(event: ProfileEvent) {
        presenter.openProfile(event.userUuid)
    }

    /**
     * With no thread mode, GreenRobot EventBus uses POSTING, so this handler and the two below run
     * on whichever thread posted the event instead of being moved to the main thread.
     */
    @Subscribe
    fun showShareActivityEvent(event: ShareActivityEvent) {
        presenter.openShareActivity(event.shareEntity)
    }

    @Subscribe
    fun showExitCooperAlertEvent(event: ExitCooperAlertEvent) {
        presenter.confirmExitCooperation()
    }

    @Subscribe
    fun showUgcStoryUpdateEvent(event: UgcStoryUpdateEvent) {
        presenter.updateStoryName(event.storyName)
    }
}
