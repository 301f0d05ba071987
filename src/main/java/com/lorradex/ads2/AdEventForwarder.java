/*
 * Turns page events into a PageEvent and hands that same object to four singleton handlers in a
 * fixed order: page tracker, memory monitor, stats collector, then trace recorder. Slots of types
 * 3, 7, 8 and 10 are dropped before conversion, and every other callback does nothing.
 */
package com.lorradex.ads2;

import com.lorradex.ad.PageEventCallback;
import com.lorradex.context.Bundle2;
import com.lorradex.data.PageInfo;
import com.lorradex.event.PageEvent;
import com.lorradex.meta.ClassIndex;
import com.lorradex.memory.MemoryMonitor;
import com.lorradex.stats.PageStatsCollector;
import com.lorradex.trace.PageTraceRecorder;
import com.lorradex.tracker.PageTracker;

@ClassIndex(value = {0, 1, 218, 63})
public class AdEventForwarder implements PageEventCallback {
    @Override
    public void onPageEvent(PageInfo slot, Bundle2 result) {
        // Filtered types never reach PageEvent.from, so none of the four handlers sees them;
        // adding a type here silences it for all four at once.
        if (slot.type == 3 || slot.type == 7 || slot.type == 8 || slot.type == 10) {
            return;
        }
        PageEvent event = PageEvent.from(slot);
        PageTracker.getInstance().handle(event);
        MemoryMonitor.getInstance().handle(event);
        PageStatsCollector.getInstance().handle(event);
        PageTraceRecorder.getInstance().handle(event);
    }

    @Override
    public void onShow(PageInfo slot, Bundle2 result) {}

    @Override
    public void onLoad(PageInfo slot, Bundle2 result) {}

    @Override
    public void onCreate(PageInfo slot, Bundle2 result) {}

    @Override
    public void onReady(PageInfo slot, Bundle2 result) {}

    @Override
    public void onError(PageInfo slot, Bundle2 result) {}

    @Override
    public void onDestroy(PageInfo slot, Bundle2 result) {}
}
