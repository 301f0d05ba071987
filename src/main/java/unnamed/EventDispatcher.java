/*
 * Abstract register and unregister contract for event subscribers, with a shared static instance.
 */
package unnamed;

public abstract class EventDispatcher {
    public static EventDispatcherImpl instance;

    public abstract void register(EventSubscriber eventSubscriber);

    public abstract void unregister(EventSubscriber eventSubscriber);
}
