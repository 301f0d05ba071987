package unnamed;

/**
 * One encoded share tracker event as stored and uploaded: its row id (-1 before it is stored), the
 * event id and the encoded bytes; the last value is not set by any caller (null).
 */
public final class TrackerRecord {
    public final long id;
    public final String eventId;
    public final byte[] data;
    public final Object extra;

    public TrackerRecord(long id, String eventId, byte[] data, Object extra) {
        this.id = id;
        this.eventId = eventId;
        this.data = data;
        this.extra = extra;
    }
}
