/*
 * Collects named timing traces and sends them as one SDK_INIT_TRACE event. startTrace opens or
 * reopens an entry per key. endTrace adds the time since the last start, and for keys other than
 * sdkInit it also records the start offset from the sdkInit entry. flush turns every entry into
 * opt_ct_ params, adds the sync-init flag, library version and base params, reports them, then
 * clears the map. Start and end do nothing unless recording is enabled, and swallow any failure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OptTraceRecorder {
    /**
     * One key's accumulated timing; count starts at 1 because creating the entry counts as the
     * first start.
     */
    public static class TraceEntry {
        public long totalDuration;
        public int count;
        /**
         * Milliseconds from the sdkInit entry's start to this entry's latest start; 0 means unset.
         */
        public long sinceInit;
        public long startTime;

        public TraceEntry() {
            this.sinceInit = 0L;
            this.totalDuration = 0L;
            this.count = 0x01;
            this.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Sent by flush as opt_isSyncInit, 1 for true and 0 for false.
     */
    public boolean syncInit = true;
    /**
     * Created lazily by getTraces; endTrace and flush's clear step test it directly so as not to
     * create it.
     */
    public HashMap traces;
    public boolean debugEnabled = false;

    public static final class SingletonHolder {
        /**
         * Shared recorder, built when the holder class is first used.
         */
        public static final OptTraceRecorder instance = new OptTraceRecorder();
    }

    public final void startTrace(String key) {
        try {
            if (!this.isEnabled()) {
                return;
            }

            Object entry = this.getTraces().get(key);
            // An entry is reused only once it has a positive totalDuration. A key started again
            // before any end, or ended within the same millisecond, is replaced by a fresh entry
            // with count 1.
            if (entry != null && ((TraceEntry)entry).totalDuration > 0L) {
                ((TraceEntry) entry).startTime = System.currentTimeMillis();
                ((TraceEntry) entry).count = ((TraceEntry) entry).count + 0x01;
                // Example: start, end, then start again gives count 2, so flush also emits the
                // _count param for that key.
                return;
            }

            entry = new TraceEntry();
            this.getTraces().put(key, entry);
        } catch (Throwable ignored) {
        }
    }

    public final Map getTraces() {
        if (this.traces == null) {
            this.traces = new HashMap();
        }

        return this.traces;
    }

    public final void flush(Context context) {
        HashMap collector = new HashMap();
        Iterator it = this.getTraces().entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object paramEntry = it.next();
            StringBuilder sb = new StringBuilder("opt_ct_");
            sb.append(((Map.Entry)paramEntry).getKey());
            collector.put(sb.toString(), String.valueOf(((TraceEntry)((Map.Entry)paramEntry).getValue()).totalDuration));
            // The _count param is emitted only for keys started more than once.
            if (((TraceEntry)((Map.Entry)paramEntry).getValue()).count > 0x01) {
                StringBuilder sb2 = new StringBuilder("opt_ct_");
                sb2.append(((Map.Entry)paramEntry).getKey());
                sb2.append("_count");
                collector.put(sb2.toString(), String.valueOf(((TraceEntry)((Map.Entry)paramEntry).getValue()).count));
            }

            // _fst is written only for a positive sinceInit. That never happens for sdkInit
            // itself, nor for entries that started no later than sdkInit.
            if (((TraceEntry)((Map.Entry)paramEntry).getValue()).sinceInit <= 0L) {
                continue;
            }
            StringBuilder sb3 = new StringBuilder("opt_ct_");
            sb3.append(((Map.Entry)paramEntry).getKey());
            sb3.append("_fst");
            collector.put(sb3.toString(), String.valueOf(((TraceEntry)((Map.Entry)paramEntry).getValue()).sinceInit));
        }
        String v1 = this.syncInit ? "1" : "0";
        collector.put("opt_isSyncInit", v1);
        collector.put("opt_real_lib_v", com.hailiang.advlib.core.c.e());

        try {
            // Base params are added last, so they overwrite trace params on a key clash; a failure
            // fetching them still lets the report go out.
            collector.putAll(LoaderConfig.getBaseParams());
        } catch (Throwable ignored) {
        }

        com.hailiang.advlib.common.e.b(context, "SDK_INIT_TRACE", collector);
        // Cleared only after reporting, so each flush sends just the traces gathered since the
        // previous one.
        if (this.traces != null && !this.traces.isEmpty()) {
            this.traces.clear();
        }
    }

    public final void endTrace(String key) {
        Object entry;
        try {
            if (!this.isEnabled()) {
                return;
            }

            // An end with no traces recorded is ignored without creating the map.
            if (this.traces == null || this.traces.isEmpty()) {
                return;
            }

            entry = this.getTraces().get(key);
            // Worked example: started at 1000 and ended at 1250 adds 250 to totalDuration;
            // restarted at 2000 and ended at 2100 brings it to 350. An unknown key is ignored.
            if (entry != null) {
                ((TraceEntry) entry).totalDuration += System.currentTimeMillis() - ((TraceEntry) entry).startTime;
                if (!TextUtils.equals(key, "sdkInit")) {
                    Object initEntry = this.getTraces().get("sdkInit");
                    // Example: sdkInit started at 1000 and this key last started at 1040, giving
                    // sinceInit 40; without an sdkInit entry, sinceInit stays as it was.
                    if (initEntry != null) {
                        ((TraceEntry) entry).sinceInit = ((TraceEntry) entry).startTime - ((TraceEntry) initEntry).startTime;
                    }
                    return;
                }
                return;
            }
            return;
        } catch (Throwable throwable) {
            return;
        }
    }

    public final boolean isEnabled() {
        // Recording is on when the static e.b() returns true or when debugEnabled is set.
        return com.hailiang.advlib.common.e.b() || this.debugEnabled;
    }
}
