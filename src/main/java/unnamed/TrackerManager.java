package unnamed;

import com.xingin.xhssharesdk.MeltaVelSdkTools;

/**
 * The share tracker's environment, sent with each event: the share SDK's name and version and
 * whether it is the SDK's release
 * build (it is).
 */
public final class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    public final String sdkName = "MeltaVelSdk";
    public final String sdkVersion = MeltaVelSdkTools.getSdkVersion();
    public final boolean release = true;

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    @Override
    public final String toString() {
        return "TrackerEventEnv{sdkName='" + this.sdkName + "', sdkVersion='" + this.sdkVersion + "', release=" + this.release + "}";
    }
}
