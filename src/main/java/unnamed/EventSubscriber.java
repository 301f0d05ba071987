package unnamed;

/**
 * A party that EventDispatcher registers and unregisters.
 */
public interface EventSubscriber {
}
