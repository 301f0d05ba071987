package unnamed;

/**
 * Tag type of the constructor that lets BatteryChargeWatcher create its inner receiver; it carries
 * nothing and callers pass null.
 */
public final class SyntheticAccessMarker {
    private SyntheticAccessMarker() {
    }
}
