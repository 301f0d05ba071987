package unnamed;

/**
 * The share tracker's settings object. TrackerNetworkInfo only null-checks its network provider
 * (the provider's answers, "mobile" and an empty ISP, are written out in TrackerNetworkInfo), so
 * the provider has no members here.
 */
public final class TrackerSdk {
    public static final TrackerSdk instance = new TrackerSdk();

    public final Object networkProvider = new Object();
}
