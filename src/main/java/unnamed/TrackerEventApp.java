package unnamed;

import java.util.UUID;

/**
 * Holds app identity fields for tracker events: a business id, a version name and code, and a
 * start id. toString prints all of them for logging.
 */
public final class TrackerEventApp implements Cloneable {
    public static final TrackerEventApp DEFAULT = new TrackerEventApp();
    public byte appIdBiz;
    public String appVersionName;
    public int appVersionCode;
    /**
     * A random UUID is fixed when each instance is created, so every instance, DEFAULT included,
     * has its own start id.
     */
    public final String startId = UUID.randomUUID().toString();

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TrackerEventApp{");
        sb.append("appIdBiz=").append(this.appIdBiz);
        sb.append(", appVersionName='").append(this.appVersionName).append('\'');
        sb.append(", appVersionCode=").append(this.appVersionCode);
        // channel and appAbi are not fields; they are always printed as the literal text null.
        sb.append(", channel='null', appAbi='null'");
        sb.append(", startId='").append(this.startId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
