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

    public TrackerUploader(ArrayListConverter client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }
}
