package li.etc.skycommons.eventbus

import org.greenrobot.eventbus.EventBus

/**
 * Calls on the default [EventBus]. register skips a subscriber that is already registered, so a
 * screen that registers again on re-entry does not throw; callers unregister through the bus.
 */
object EventBusHelper {
    @JvmStatic
    fun register(subscriber: Any) {
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber)
        }
    }

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
