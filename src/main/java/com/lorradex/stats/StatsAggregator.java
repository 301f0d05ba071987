/*
 * Buffers timestamped inputs for one feature in four copy-on-write queues: values for avg, max,
 * min and sum, bare times for count, values for quantile, and keyed entries for sequence. It folds
 * them into per-interval buckets, keeps those buckets in results and passes each one to
 * FeatureBucketDb.save. When enabled and moving into a later bucket, advance folds the previous
 * and the new bucket; flushResults drops items older than the retention window and then drains
 * every queue. Each aggregate method changes only buckets whose aggregation matches its kind.
 * interval must be non-zero, since every bucket index divides by it.
 */
package com.lorradex.stats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorradex.meta.Metadata2;

/**
 * Aggregates samples into time buckets; a bucket index is timestamp / 1000 / interval.
 */
@Metadata2({0, 1, 52, 17})
public class StatsAggregator {
    public String category;
    public double defaultValue;
    // Names the kind (avg, max, min, sum, count, quantile or sequence) that is copied into each
    // new bucket. A queue whose kind does not match leaves the bucket's numbers unchanged, but the
    // bucket is still saved.
    public String aggregation;
    public Boolean valid;
    // Gates both rollover in advance and pruning in removeExpiredResults; flushResults runs
    // whether or not this is set.
    public boolean enabled;
    // Copied, like category, tag and aggregation, into every bucket that getOrCreateBucket
    // creates.
    public String featureName;
    // Time given to the last advance call; it seeds lastTimestamp of buckets created during the
    // next rollover, because advance updates it only after folding.
    public long lastTimestamp;
    /** Retention in seconds. */
    public long retentionSeconds;
    public String tag;
    public Object source;
    public Object context;
    /** Bucket interval in seconds. */
    public long interval;
    // Event times in milliseconds waiting to be counted; each non-null one adds 1 to a count
    // bucket.
    public List<Long> timestamps = new CopyOnWriteArrayList<>();
    public Map<String, JSONObject> jsonCache = new ConcurrentHashMap<>();
    public StringBuilder buffer = new StringBuilder();
    // Buckets held in memory; getOrCreateBucket searches it by index and removeExpiredResults
    // prunes it, so a bucket is updated in place until it ages out.
    public List<FeatureBucketDb.FeatureBucket> results = new CopyOnWriteArrayList<>();
    // Highest bucket index folded so far; advance rolls over only when the new index is greater,
    // and flushPending only raises it.
    public long lastFlushedBucket = 0L;
    // Values for the avg, max, min and sum aggregations.
    public List<Sample> pendingSamples = new CopyOnWriteArrayList<>();
    // Values for quantile, stored raw in the bucket's values JSON.
    public List<Sample> samples = new CopyOnWriteArrayList<>();
    // Keyed values for the sequence aggregation.
    public List<Entry> entries = new CopyOnWriteArrayList<>();
    public boolean started = true;

    // Merges samples into the bucket's running value using the kind named by bucket.aggregation.
    // It adds the number of non-null samples to count and moves lastTimestamp to the newest sample
    // time; null samples are skipped.
    private void aggregateSamples(List<Sample> list, FeatureBucketDb.FeatureBucket bucket) {
        if (list != null && !list.isEmpty() && bucket != null) {
            String type = bucket.aggregation;
            if (type != null) {
                long count = bucket.count;
                double value = bucket.value;
                long latest = bucket.lastTimestamp;
                double sum = 0.0;
                long added = 0L;
                switch (type) {
                    // Weights the stored mean by its count: value 4 over count 2, plus samples 7
                    // and 1, gives (4 * 2 + 8) / 4 = 4 with count 4.
                    case "avg":
                        {
                            long avgAdded = 0L;
                            for (Sample sample : list) {
                                if (sample != null) {
                                    sum += sample.value;
                                    avgAdded += 1L;
                                    long ts = sample.timestamp;
                                    if (ts > latest) {
                                        latest = ts;
                                    }
                                }
                            }
                            long total = avgAdded + count;
                            // Avoids dividing by zero when the bucket is empty and every sample in
                            // the list was null.
                            if (total > 0L) {
                                bucket.value = (value * count + sum) / total;
                            }
                            bucket.count = total;
                            break;
                        }
                    case "max":
                        // An empty bucket's stored value is not a real maximum, so the search
                        // starts from negative infinity; with count 3 and value 5, samples 2 and 9
                        // give 9 and count 5.
                        if (count <= 0L) {
                            value = Double.NEGATIVE_INFINITY;
                        }
                        for (Sample sample : list) {
                            if (sample != null) {
                                double sampleValue = sample.value;
                                if (sampleValue > value) {
                                    value = sampleValue;
                                }
                                added += 1L;
                                long ts = sample.timestamp;
                                if (ts > latest) {
                                    latest = ts;
                                }
                            }
                        }
                        bucket.value = value;
                        bucket.count = count + added;
                        break;
                    case "min":
                        // Mirror of max: an empty bucket starts from positive infinity, so any
                        // finite sample replaces it.
                        if (count <= 0L) {
                            value = Double.POSITIVE_INFINITY;
                        }
                        for (Sample sample : list) {
                            if (sample != null) {
                                double sampleValue = sample.value;
                                if (sampleValue < value) {
                                    value = sampleValue;
                                }
                                added += 1L;
                                long ts = sample.timestamp;
                                if (ts > latest) {
                                    latest = ts;
                                }
                            }
                        }
                        bucket.value = value;
                        bucket.count = count + added;
                        break;
                    // Adds to the stored total: value 10 with samples 2 and 3 becomes 15, and
                    // count grows by 2.
                    case "sum":
                        for (Sample sample : list) {
                            if (sample != null) {
                                sum += sample.value;
                                added += 1L;
                                long ts = sample.timestamp;
                                if (ts > latest) {
                                    latest = ts;
                                }
                            }
                        }
                        bucket.value = value + sum;
                        bucket.count = count + added;
                        break;
                    default:
                        // Count, quantile and sequence are handled by their own methods, so
                        // buckets of those kinds, including their lastTimestamp, are left
                        // untouched here.
                        return;
                }
                bucket.lastTimestamp = latest;
            }
        }
    }

    // Removes from entries and returns every entry in the same bucket as the first non-null one,
    // whether or not they are next to each other; entries of other buckets stay queued for later
    // calls. It returns null when the queue is empty, and an empty list when the queue held only
    // nulls.
    private List<Entry> drainEntryBucket() {
        List<Entry> entries = this.entries;
        if (entries != null && !entries.isEmpty()) {
            ArrayList<Entry> list = new ArrayList<>();
            // Iterates a snapshot, so removing from the live list does not shift the positions
            // being read.
            ArrayList<Entry> snapshot = new ArrayList<>(this.entries);
            int size = snapshot.size();
            int i = 0;
            Long firstBucket = null;
            while (i < size) {
                Entry entry = snapshot.get(i);
                i++;
                if (entry == null) {
                    // Drops one null for each null seen; otherwise flushPending, which loops until
                    // the queue is empty, could never finish.
                    this.entries.remove(null);
                    continue;
                }
                // Example: interval 60 and timestamp 125000 ms give 125 / 60 = 2.
                long bucketIndex = entry.timestamp / 1000L / interval;
                if (firstBucket == null) {
                    firstBucket = bucketIndex;
                }
                if (bucketIndex == firstBucket.longValue()) {
                    list.add(entry);
                    this.entries.remove(entry);
                }
            }
            return list;
        }
        return null;
    }

    // Only for quantile buckets: appends each non-null sample value to the JSON number array in
    // bucket.values and adds the number appended to count. A stored string that fails to parse is
    // read as empty and is overwritten with only the new values.
    private void aggregateQuantile(List<Sample> list, FeatureBucketDb.FeatureBucket bucket) {
        if (list != null && !list.isEmpty() && bucket != null && "quantile".equals(bucket.aggregation)) {
            List<Double> values = parseDoubles(bucket.values);
            long latest = bucket.lastTimestamp;
            long added = 0L;
            for (Sample sample : list) {
                if (sample != null) {
                    values.add(Double.valueOf(sample.value));
                    added += 1L;
                    long ts = sample.timestamp;
                    if (ts > latest) {
                        latest = ts;
                    }
                }
            }
            bucket.values = doublesToJson(values);
            bucket.count += added;
            bucket.lastTimestamp = latest;
        }
    }

    // Drains each queue completely, one bucket per pass, in a fixed order: value samples, count
    // timestamps, quantile samples, then sequence entries. Each group is folded into its bucket,
    // the bucket is saved and lastFlushedBucket is raised. Unlike advance, this reaches every
    // bucket present in the queues, and buckets created here take the current wall-clock time as
    // lastTimestamp.
    private void flushPending() {
        while (!pendingSamples.isEmpty()) {
            List<Sample> list = drainPendingBucket();
            // An empty list means the pass only removed nulls; the loop checks the queue again and
            // stops once it is empty.
            if (list != null && !list.isEmpty()) {
                // The drain groups by bucket, so the first element's index holds for the whole
                // list.
                long bucketIndex = list.get(0).timestamp / 1000L / interval;
                FeatureBucketDb.FeatureBucket bucket = getOrCreateBucket(bucketIndex, System.currentTimeMillis());
                aggregateSamples(list, bucket);
                FeatureBucketDb.save(bucket);
                // Queues can hold older buckets, so lastFlushedBucket only moves forward.
                if (bucketIndex > lastFlushedBucket) {
                    lastFlushedBucket = bucketIndex;
                }
            }
        }
        while (true) {
            List<Long> timestamps = this.timestamps;
            if (timestamps == null || timestamps.isEmpty()) {
                break;
            }
            List<Long> list = drainTimestampBucket();
            if (list != null && !list.isEmpty()) {
                long bucketIndex = list.get(0).longValue() / 1000L / interval;
                FeatureBucketDb.FeatureBucket bucket = getOrCreateBucket(bucketIndex, System.currentTimeMillis());
                aggregateCount(list, bucket);
                FeatureBucketDb.save(bucket);
                if (bucketIndex > lastFlushedBucket) {
                    lastFlushedBucket = bucketIndex;
                }
            }
        }
        while (true) {
            List<Sample> samples = this.samples;
            if (samples == null || samples.isEmpty()) {
                break;
            }
            List<Sample> list = drainSampleBucket();
            if (list != null && !list.isEmpty()) {
                long bucketIndex = list.get(0).timestamp / 1000L / interval;
                FeatureBucketDb.FeatureBucket bucket = getOrCreateBucket(bucketIndex, System.currentTimeMillis());
                aggregateQuantile(list, bucket);
                FeatureBucketDb.save(bucket);
                if (bucketIndex > lastFlushedBucket) {
                    lastFlushedBucket = bucketIndex;
                }
            }
        }
        while (true) {
            List<Entry> entries = this.entries;
            if (entries == null || entries.isEmpty()) {
                return;
            }
            List<Entry> list = drainEntryBucket();
            if (list != null && !list.isEmpty()) {
                long bucketIndex = list.get(0).timestamp / 1000L / interval;
                FeatureBucketDb.FeatureBucket bucket = getOrCreateBucket(bucketIndex, System.currentTimeMillis());
                aggregateEntries(list, bucket);
                FeatureBucketDb.save(bucket);
                if (bucketIndex > lastFlushedBucket) {
                    lastFlushedBucket = bucketIndex;
                }
            }
        }
    }

    // Same single-bucket drain as drainEntryBucket, over pendingSamples. For example, with
    // interval 60, samples at 125000, 190000 and 130000 ms return the first and third (bucket 2)
    // and leave the second (bucket 3) queued.
    private List<Sample> drainPendingBucket() {
        List<Sample> pendingSamples = this.pendingSamples;
        if (pendingSamples != null && !pendingSamples.isEmpty()) {
            ArrayList<Sample> list = new ArrayList<>();
            ArrayList<Sample> snapshot = new ArrayList<>(this.pendingSamples);
            int size = snapshot.size();
            int i = 0;
            Long firstBucket = null;
            while (i < size) {
                Sample sample = snapshot.get(i);
                i++;
                if (sample == null) {
                    this.pendingSamples.remove(null);
                    continue;
                }
                long bucketIndex = sample.timestamp / 1000L / interval;
                if (firstBucket == null) {
                    firstBucket = bucketIndex;
                }
                if (bucketIndex == firstBucket.longValue()) {
                    list.add(sample);
                    this.pendingSamples.remove(sample);
                }
            }
            return list;
        }
        return null;
    }

    // Same single-bucket drain, over the quantile samples.
    private List<Sample> drainSampleBucket() {
        List<Sample> samples = this.samples;
        if (samples != null && !samples.isEmpty()) {
            ArrayList<Sample> list = new ArrayList<>();
            ArrayList<Sample> snapshot = new ArrayList<>(this.samples);
            int size = snapshot.size();
            int i = 0;
            Long firstBucket = null;
            while (i < size) {
                Sample sample = snapshot.get(i);
                i++;
                if (sample == null) {
                    this.samples.remove(null);
                    continue;
                }
                long bucketIndex = sample.timestamp / 1000L / interval;
                if (firstBucket == null) {
                    firstBucket = bucketIndex;
                }
                if (bucketIndex == firstBucket.longValue()) {
                    list.add(sample);
                    this.samples.remove(sample);
                }
            }
            return list;
        }
        return null;
    }

    // Same single-bucket drain, over timestamps; remove(Long) matches by value, so each duplicate
    // in the snapshot removes one copy and all of them leave the queue.
    private List<Long> drainTimestampBucket() {
        List<Long> timestamps = this.timestamps;
        if (timestamps != null && !timestamps.isEmpty()) {
            ArrayList<Long> list = new ArrayList<>();
            ArrayList<Long> snapshot = new ArrayList<>(this.timestamps);
            int size = snapshot.size();
            int i = 0;
            Long firstBucket = null;
            while (i < size) {
                Long timestamp = snapshot.get(i);
                i++;
                if (timestamp == null) {
                    this.timestamps.remove(null);
                    continue;
                }
                long bucketIndex = timestamp / 1000L / interval;
                if (firstBucket == null) {
                    firstBucket = bucketIndex;
                }
                if (bucketIndex == firstBucket.longValue()) {
                    list.add(timestamp);
                    this.timestamps.remove(timestamp);
                }
            }
            return list;
        }
        return null;
    }

    // Records timestamp as the latest time. When enabled, rollOver is true and the timestamp lies
    // in a later bucket than lastFlushedBucket, it first prunes aged-out results, then folds and
    // saves the queued items of the previous flushed bucket and of the new bucket. Items in
    // buckets between the two stay queued until flushResults drains them. Example: interval 60,
    // lastFlushedBucket 2 and timestamp 250000 ms give bucket 4, so buckets 2 and 4 are folded and
    // lastFlushedBucket becomes 4.
    public void advance(long timestamp, boolean rollOver) {
        if (enabled && rollOver) {
            long newBucket = timestamp / 1000L / interval;
            if (newBucket > lastFlushedBucket) {
                removeExpiredResults();
                // Folding the new bucket as well writes items already queued for it; items that
                // arrive for it later wait for the next rollover or flush.
                for (long bucketIndex : new long[] {lastFlushedBucket, newBucket}) {
                    List<Sample> pending = takePendingInBucket(bucketIndex);
                    if (pending != null && !pending.isEmpty()) {
                        // Buckets created here take the time from the previous advance call,
                        // because lastTimestamp is updated only at the end.
                        FeatureBucketDb.FeatureBucket bucket = getOrCreateBucket(bucketIndex, this.lastTimestamp);
                        aggregateSamples(pending, bucket);
                        FeatureBucketDb.save(bucket);
                    }
                    List<Long> counted = takeTimestampsInBucket(bucketIndex);
                    if (counted != null && !counted.isEmpty()) {
                        FeatureBucketDb.FeatureBucket bucket = getOrCreateBucket(bucketIndex, this.lastTimestamp);
                        aggregateCount(counted, bucket);
                        FeatureBucketDb.save(bucket);
                    }
                    List<Sample> quantileSamples = takeSamplesInBucket(bucketIndex);
                    if (quantileSamples != null && !quantileSamples.isEmpty()) {
                        FeatureBucketDb.FeatureBucket bucket = getOrCreateBucket(bucketIndex, this.lastTimestamp);
                        aggregateQuantile(quantileSamples, bucket);
                        FeatureBucketDb.save(bucket);
                    }
                    List<Entry> sequence = takeEntriesInBucket(bucketIndex);
                    if (sequence != null && !sequence.isEmpty()) {
                        FeatureBucketDb.FeatureBucket bucket = getOrCreateBucket(bucketIndex, this.lastTimestamp);
                        aggregateEntries(sequence, bucket);
                        FeatureBucketDb.save(bucket);
                    }
                }
                lastFlushedBucket = newBucket;
            }
        }
        // Runs whether or not a rollover happened.
        this.lastTimestamp = timestamp;
    }

    // Drops queued items older than retentionSeconds before now, then drains all queues through
    // flushPending. Example: retention 3600 and now 10000000 ms give a cutoff of 6400000 ms.
    public void flushResults() {
        List<Sample> pendingSamples = this.pendingSamples;
        if (pendingSamples != null && !pendingSamples.isEmpty()) {
            long cutoff = System.currentTimeMillis() - retentionSeconds * 1000L;
            // Removing while iterating works because a CopyOnWriteArrayList iterator walks a
            // snapshot.
            for (Sample sample : this.pendingSamples) {
                if (sample != null && sample.timestamp < cutoff) {
                    this.pendingSamples.remove(sample);
                }
            }
        }
        List<Long> timestamps = this.timestamps;
        if (timestamps != null && !timestamps.isEmpty()) {
            long cutoff = System.currentTimeMillis() - retentionSeconds * 1000L;
            for (Long timestamp : this.timestamps) {
                if (timestamp != null && timestamp < cutoff) {
                    this.timestamps.remove(timestamp);
                }
            }
        }
        List<Sample> samples = this.samples;
        if (samples != null && !samples.isEmpty()) {
            long cutoff = System.currentTimeMillis() - retentionSeconds * 1000L;
            for (Sample sample : this.samples) {
                if (sample != null && sample.timestamp < cutoff) {
                    this.samples.remove(sample);
                }
            }
        }
        List<Entry> entries = this.entries;
        if (entries != null && !entries.isEmpty()) {
            long cutoff = System.currentTimeMillis() - retentionSeconds * 1000L;
            for (Entry entry : this.entries) {
                if (entry != null && entry.timestamp < cutoff) {
                    this.entries.remove(entry);
                }
            }
        }
        flushPending();
    }

    // Removes and returns the queued timestamps whose bucket equals bucketIndex and leaves the
    // others queued. It returns null when the queue is empty and an empty list when nothing
    // matches.
    private List<Long> takeTimestampsInBucket(long bucketIndex) {
        List<Long> timestamps = this.timestamps;
        if (timestamps != null && !timestamps.isEmpty()) {
            CopyOnWriteArrayList<Long> list = new CopyOnWriteArrayList<>();
            for (Long timestamp : this.timestamps) {
                if (timestamp != null && timestamp.longValue() / 1000L / interval == bucketIndex) {
                    list.add(timestamp);
                    this.timestamps.remove(timestamp);
                }
            }
            return list;
        }
        return null;
    }

    // Prunes results only; queued items are not touched.
    public void expire() {
        removeExpiredResults();
    }

    // Passes rollOver false, so nothing is folded and only lastTimestamp changes.
    public void advance(long timestamp) {
        advance(timestamp, false);
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    // Returns the bucket in results with this index. Otherwise it creates one with a random UUID
    // id, state 0, this aggregator's featureName, category, tag, aggregation and interval, and
    // timestamp as its lastTimestamp, then adds it to results. A bucket pruned from results is not
    // found again, so later items for that index start a new bucket with a new id.
    private FeatureBucketDb.FeatureBucket getOrCreateBucket(long bucketIndex, long timestamp) {
        for (FeatureBucketDb.FeatureBucket bucket : results) {
            if (bucket.bucketIndex == bucketIndex) {
                return bucket;
            }
        }
        FeatureBucketDb.FeatureBucket bucket = new FeatureBucketDb.FeatureBucket();
        bucket.id = UUID.randomUUID().toString();
        bucket.featureName = featureName;
        bucket.state = 0;
        bucket.category = category;
        bucket.bucketIndex = bucketIndex;
        bucket.interval = interval;
        bucket.tag = tag;
        bucket.aggregation = aggregation;
        bucket.lastTimestamp = timestamp;
        results.add(bucket);
        return bucket;
    }

    // Only for count buckets: adds one per non-null timestamp and moves lastTimestamp to the
    // newest, so three timestamps on a bucket of count 5 give 8.
    private void aggregateCount(List<Long> list, FeatureBucketDb.FeatureBucket bucket) {
        if (list != null && !list.isEmpty() && bucket != null && "count".equals(bucket.aggregation)) {
            long latest = bucket.lastTimestamp;
            long added = 0L;
            for (Long timestamp : list) {
                if (timestamp != null) {
                    added += 1L;
                    if (timestamp > latest) {
                        latest = timestamp;
                    }
                }
            }
            bucket.count += added;
            bucket.lastTimestamp = latest;
        }
    }

    // Reads a JSON number array into a new mutable list. Null, empty or unparsable input gives an
    // empty list, and an element that is not a number becomes 0.0.
    public static List<Double> parseDoubles(String json) {
        ArrayList<Double> list = new ArrayList<>();
        if (json != null && json.length() != 0) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(Double.valueOf(array.optDouble(i, 0.0)));
                }
            } catch (Throwable e) {}
        }
        return list;
    }

    // Writes the non-null values as a JSON array string; a value that put rejects is left out
    // instead of failing the whole array, and a null list gives an empty array.
    public static String doublesToJson(List<Double> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Double value : list) {
                if (value != null) {
                    try {
                        array.put(value.doubleValue());
                    } catch (Throwable e) {}
                }
            }
        }
        return array.toString();
    }

    // Same bucket filter as takeTimestampsInBucket, over quantile samples.
    private List<Sample> takeSamplesInBucket(long bucketIndex) {
        List<Sample> samples = this.samples;
        if (samples != null && !samples.isEmpty()) {
            CopyOnWriteArrayList<Sample> list = new CopyOnWriteArrayList<>();
            for (Sample sample : this.samples) {
                if (sample != null && sample.timestamp / 1000L / interval == bucketIndex) {
                    list.add(sample);
                    this.samples.remove(sample);
                }
            }
            return list;
        }
        return null;
    }

    // Only for sequence buckets: appends the non-null entries to the list parsed from
    // bucket.values and writes it back. It sets count to the full list size rather than adding to
    // it, so count matches the stored entries.
    private void aggregateEntries(List<Entry> list, FeatureBucketDb.FeatureBucket bucket) {
        if (list != null && !list.isEmpty() && bucket != null && "sequence".equals(bucket.aggregation)) {
            List<Entry> sequence = parseEntries(bucket.values);
            long latest = bucket.lastTimestamp;
            for (Entry entry : list) {
                if (entry != null) {
                    sequence.add(entry);
                    long ts = entry.timestamp;
                    if (ts > latest) {
                        latest = ts;
                    }
                }
            }
            bucket.values = entriesToJson(sequence);
            bucket.count = sequence.size();
            bucket.lastTimestamp = latest;
        }
    }

    // Same bucket filter as takeTimestampsInBucket, over sequence entries.
    private List<Entry> takeEntriesInBucket(long bucketIndex) {
        List<Entry> entries = this.entries;
        if (entries != null && !entries.isEmpty()) {
            CopyOnWriteArrayList<Entry> list = new CopyOnWriteArrayList<>();
            for (Entry entry : this.entries) {
                if (entry != null && entry.timestamp / 1000L / interval == bucketIndex) {
                    list.add(entry);
                    this.entries.remove(entry);
                }
            }
            return list;
        }
        return null;
    }

    // Same bucket filter as takeTimestampsInBucket, over pendingSamples, returning null only when
    // the queue is empty.
    private List<Sample> takePendingInBucket(long bucketIndex) {
        if (pendingSamples.isEmpty()) {
            return null;
        }
        CopyOnWriteArrayList<Sample> list = new CopyOnWriteArrayList<>();
        for (Sample sample : pendingSamples) {
            if (sample.timestamp / 1000L / interval == bucketIndex) {
                list.add(sample);
                pendingSamples.remove(sample);
            }
        }
        return list;
    }

    // When enabled, drops from results every bucket whose index is at or below the bucket of now
    // minus retentionSeconds. Example: now 1000000 ms, retention 600 and interval 60 give (1000 -
    // 600) / 60 = 6, so buckets 0 through 6 go. Only the in-memory list changes here.
    public void removeExpiredResults() {
        if (enabled) {
            long oldestBucket = (System.currentTimeMillis() / 1000L - retentionSeconds) / interval;
            for (FeatureBucketDb.FeatureBucket bucket : results) {
                if (bucket.bucketIndex <= oldestBucket) {
                    results.remove(bucket);
                }
            }
        }
    }

    // Reads an array of [timestamp, key, value] arrays into Entry objects. Items that are not
    // arrays or have fewer than three elements are skipped, non-numeric numbers become 0, and
    // unparsable input gives an empty list.
    public static List<Entry> parseEntries(String json) {
        ArrayList<Entry> list = new ArrayList<>();
        if (json != null && json.length() != 0) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONArray item = array.optJSONArray(i);
                    if (item != null && item.length() >= 3) {
                        long timestamp = item.optLong(0, 0L);
                        Object key = item.opt(1);
                        double value = item.optDouble(2, 0.0);
                        list.add(new Entry(timestamp, key, value));
                    }
                }
            } catch (Throwable e) {}
        }
        return list;
    }

    // Writes each non-null entry as [timestamp, key, value], the shape parseEntries reads; an
    // entry whose value put rejects is skipped whole.
    public static String entriesToJson(List<Entry> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Entry entry : list) {
                if (entry != null) {
                    JSONArray item = new JSONArray();
                    item.put(entry.timestamp);
                    item.put(entry.key);
                    try {
                        item.put(entry.value);
                    } catch (Throwable e) {
                        continue;
                    }
                    array.put(item);
                }
            }
        }
        return array.toString();
    }

    // One item of a sequence bucket: a time in milliseconds, a key of any type and a number, all
    // held in final fields.
    @Metadata2({0, 1, 52, 312})
    public static class Entry {
        public final long timestamp;
        public final Object key;
        public final double value;

        public Entry(long timestamp, Object key, double value) {
            this.timestamp = timestamp;
            this.key = key;
            this.value = value;
        }
    }

    // A value with its time in milliseconds, queued for the value or quantile aggregations.
    @Metadata2({0, 1, 52, 142})
    public static class Sample {
        public final long timestamp;
        public final double value;

        public Sample(long timestamp, double value) {
            this.timestamp = timestamp;
            this.value = value;
        }
    }
}
