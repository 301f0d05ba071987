/*
 * Collects tracker events and either caches them or hands them to a single-thread executor,
 * depending on uploadReady. While uploadReady is false, dispatchEvent appends events to
 * pendingEvents. Once it is true, each event is submitted as a LoadAdTask with the TrackerManager
 * instance, and flushCache replays the cache through the same path.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TrackerEventCache {
    public final com.xingin.xhssharesdk.b.r trackerType;
    /**
     * Starts false, so every event is cached until it is set.
     */
    public final AtomicBoolean uploadReady = new AtomicBoolean(false);
    public final ArrayList<TrackerEventDetail> pendingEvents = new ArrayList<>();

    public final ExecutorService executor;
    public ShareClientHolder listener;
    public TrackerUploader uploader;

    public TrackerEventCache() {
        this.trackerType = com.xingin.xhssharesdk.b.r.BIZ;
        this.executor = Executors.newSingleThreadExecutor(new TrackerThreadFactory(trackerType, (byte) 0));
    }

    public final void flushCache() {
        // The size is logged before the lock is taken, so the logged count can differ from the
        // number dispatched.
        LogHelper.log("%s ,handleCache() cache size=%s", trackerType, pendingEvents.size());
        synchronized (pendingEvents) {
            // only the events present on entry are dispatched; ones re-cached meanwhile are appended past size
            int size = pendingEvents.size();
            for (int i = 0; i < size; i++) {
                dispatchEvent(pendingEvents.get(i));
            }
            pendingEvents.subList(0, size).clear();
        }
    }


    /**
     * Marks the builder as built and copies its fields into a fresh detail, so later reassignment
     * of the builder's fields does not reach the dispatched event.
     */
    public final synchronized void recordEvent(TrackerEventDetail.TrackerEventBuilder b) {
        b.built = true;
        TrackerEventDetail detail = new TrackerEventDetail();
        detail.built = b.built;
        detail.name = b.name;
        detail.value = b.value;
        detail.extra = b.extra;
        dispatchEvent(detail);
    }

    public final void dispatchEvent(final TrackerEventDetail detail) {
        if (!uploadReady.get()) {
            LogHelper.log("%s ,addToCache() TrackerEventDetail=%s", trackerType, detail);
            synchronized (pendingEvents) {
                pendingEvents.add(detail);
            }
            return;
        }
        final TrackerManager builder = TrackerManager.getInstance();
        executor.execute(new LoadAdTask(this, detail, builder, (byte) 28));
    }
}
