package unnamed;

import java.text.DecimalFormat;
import java.util.concurrent.Executor;

/**
 * Sends the share tracker's encoded events: each upload task hands its data to the client on the
 * uploader's executor.
 */
public final class TrackerUploader {
    /** Formats upload sizes in kilobytes for the log. */
    public static final DecimalFormat SIZE_FORMAT = new DecimalFormat("0.00");

    public final ArrayListConverter client;
    public final Executor executor;
    /** The tracker kind these uploads belong to; the batch upload logs it. */
    public com.xingin.xhssharesdk.b.r source;
    /** The record store the batch upload (DispatchRunnable3's default branch) reads and trims. */
    public ShareClientHolder storeHolder;

    public TrackerUploader(ArrayListConverter client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }
}
