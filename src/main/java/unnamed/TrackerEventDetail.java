package unnamed;

import java.util.HashMap;

/**
 * One share tracker event: what LoadAdTask encodes (event id, type, category, sequence, time,
 * attributes, whether it is sent at once) and what TrackerEventCache copies from a builder (name,
 * value, extra, built).
 */
public final class TrackerEventDetail {
    public boolean built;
    public String name;
    public String value;
    public HashMap<String, String> extra;
    public boolean realtime;
    public short eventType;
    public byte category;
    public String eventId;
    public int sequence;
    public long timestamp = System.currentTimeMillis();
    public HashMap<String, String> attributes = new HashMap<>();

    /** The values an event is recorded from (TrackerEventCache.recordEvent). */
    public static final class TrackerEventBuilder {
        public boolean built;
        public String name;
        public String value;
        public HashMap<String, String> extra;
    }

    @Override
    public final String toString() {
        return "TrackerEventDetail{eventId='" + this.eventId + "', name='" + this.name + "', value='" + this.value + "', eventType=" + this.eventType + ", category=" + this.category + ", sequence=" + this.sequence + ", timestamp=" + this.timestamp + ", realtime=" + this.realtime + ", attributes=" + this.attributes + ", extra=" + this.extra + "}";
    }
}
