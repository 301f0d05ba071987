// Stand-in for the ad SDK's service-chain tracing (not served by any registry; its upload server can't be had):
// with tracing off nothing is kept, so every add answers no entry.
package com.lorradex.tracing;

public class EntryStore {
    private TraceConfig config;

    public EntryStore(TraceConfig config) {
        this.config = config;
    }

    public AddResult add(TraceEvent event) {
        return new AddResult(false, null);
    }

    public void updateConfig(TraceConfig config) {
        this.config = config;
    }

    /** One stored event. */
    public static class Entry {
        public final TraceEvent event;

        public Entry(TraceEvent event) {
            this.event = event;
        }
    }

    /** An add's outcome: full = the store had no room; entry = the stored entry (null = none). */
    public static class AddResult {
        public final boolean full;
        public final Entry entry;

        public AddResult(boolean full, Entry entry) {
            this.full = full;
            this.entry = entry;
        }
    }
}
