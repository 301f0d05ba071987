package unnamed;

/**
 * Contract for a component that can be started and stopped.
 */
public interface LoadTrigger {
    void start();

    void stop();
}
