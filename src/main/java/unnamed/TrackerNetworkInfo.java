/*
 * Carries networkType and ispName for tracker events, printed by toString as
 * TrackerEventNetwork{networkType='…', ispName='…'}.
 */
package unnamed;

public final class TrackerNetworkInfo implements Cloneable {
    public static final TrackerNetworkInfo instance = new TrackerNetworkInfo();
    public String networkType;
    public String ispName;

    // Fills the shared instance and returns a copy of it
    public static TrackerNetworkInfo create() {
        TrackerNetworkInfo network = instance;
        // A null network provider throws NullPointerException at getClass; otherwise networkType
        // is set to mobile and ispName to an empty string on the shared instance before cloning,
        // so each result carries those values.
        try {
            TrackerSdk.instance.networkProvider.getClass();
            network.networkType = "mobile";
            TrackerSdk.instance.networkProvider.getClass();
            network.ispName = "";
            return (TrackerNetworkInfo) network.clone();
        } catch (CloneNotSupportedException e) {
            return network;
        }
    }

    @Override
    public final String toString() {
        return "TrackerEventNetwork{networkType='" + this.networkType + "', ispName='" + this.ispName + "'}";
    }
}
