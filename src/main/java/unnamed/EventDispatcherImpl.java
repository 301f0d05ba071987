package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The shared EventDispatcher (EventDispatcher.instance): keeps the registered subscribers, each once.
 */
public final class EventDispatcherImpl extends EventDispatcher {
    public final CopyOnWriteArraySet<EventSubscriber> subscribers = new CopyOnWriteArraySet<>();

    @Override
    public void register(EventSubscriber eventSubscriber) {
        subscribers.add(eventSubscriber);
    }

    @Override
    public void unregister(EventSubscriber eventSubscriber) {
        subscribers.remove(eventSubscriber);
    }
}
