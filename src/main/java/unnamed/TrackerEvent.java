/*
 * Snapshot of one tracking event. It holds device and app info from shared constants, a user built
 * when the object is created, the tracker manager, a freshly created network info and the event
 * detail. toString prints all six parts on separate lines.
 */
package unnamed;

public final class TrackerEvent {
    public final TrackerEventDevice device = TrackerEventDevice.CURRENT;
    public final TrackerEventApp app = TrackerEventApp.DEFAULT;
    /**
     * The user and network info are built anew for each event, unlike the device and app
     * constants.
     */
    public final TrackerEventUser user = TrackerEventUser.buildCurrentUser();
    public final TrackerManager env;
    public final TrackerNetworkInfo trackerEventNetwork;
    public final TrackerEventDetail event;

    public TrackerEvent(TrackerEventDetail trackerEventDetail, TrackerManager trackerManager) {
        this.env = trackerManager;
        this.trackerEventNetwork = TrackerNetworkInfo.create();
        this.event = trackerEventDetail;
    }

    public final String toString() {
        return "TrackerEvent{\n  trackerEventDevice=" + this.device + ", \n  trackerEventApp=" + this.app + ", \n  trackerEventUser=" + this.user + ", \n  trackerEventEnv=" + this.env + ", \n  trackerEventNetwork=" + this.trackerEventNetwork + ", \n  trackerEventDetail=" + this.event + "\n}";
    }
}
