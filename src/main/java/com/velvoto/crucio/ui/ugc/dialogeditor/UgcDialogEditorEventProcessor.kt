/*
 * Relays character add, update and remove events from the event bus to a DialogEditorPresenter,
 * making one presenter call per event type. It subscribes on ON_START and unsubscribes on ON_STOP,
 * so the presenter is driven only while its owner is started. Each handler is delivered on the
 * main thread.
 */
package com.velvoto.crucio.ui.ugc.dialogeditor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.ui.ugc.events.CharacterAddEvent
import com.velvoto.crucio.ui.ugc.events.CharacterAndDialogRemoveEvent
import com.velvoto.crucio.ui.ugc.events.CharacterUpdateEvent
import li.etc.skycommons.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UgcDialogEditorEventProcessor(private val presenter: DialogEditorPresenter) : LifecycleObserver {
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun registerEvent() {
        // UgcPublishEventProcessor subscribes to the same three character events, so while both
        // are registered each post reaches both presenters.
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun unregisterEvent() {
        EventBusHelper.unregister(this)
    }

    /**
     * 删除角色（及其对应的台词）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryCharacterAndDialogRemoveEvent(event: CharacterAndDialogRemoveEvent) {
        presenter.removeCharacterAndDialog(event.characters, event.dialogs)
    }

    /**
     * 添加角色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryCharacterAddEvent(event: CharacterAddEvent) {
        presenter.addCharacters(event.characters)
    }

    /**
     * 更新角色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcStoryCharacterUpdateEvent(event: CharacterUpdateEvent) {
        presenter.updateCharacter(event.characters)
    }
}
