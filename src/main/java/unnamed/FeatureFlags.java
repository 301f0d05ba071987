package unnamed;

/**
 * A single global switch shared by all callers; it starts false and has no synchronization.
 */
public class FeatureFlags {
    public static boolean enabled;

    /** Whether the automatic sync may run: the one global switch. */
    public static boolean isAutoSyncEnabled() {
        return enabled;
    }
}
