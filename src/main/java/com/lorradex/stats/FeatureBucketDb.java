/*
 * Stores per-rule buckets as rows of the local table "tt_feature_bucket" through LocalDb, with one
 * column per FeatureBucket field. toContentValues and fromCursor map a bucket to and from a row
 * and share the same column names. save fills a composite id when it is missing, then updates the
 * row with that id and inserts only when no row changed. query selects a rule's rows with optional
 * group and bucket-key bounds, sorted by bucket key ascending, and deleteBefore removes a rule's
 * rows whose key is below a limit.
 */
package com.lorradex.stats;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;
import com.lorradex.adapter.LocalDb;
import com.lorradex.util.AppLog;

import java.util.ArrayList;
import java.util.List;

@Metadata2(value = {0, 1, 52, 21})
public class FeatureBucketDb {

    // One row of the bucket table; query and deleteBefore filter and sort on bucketKey, and save
    // derives the row id from ruleId, groupKey, bucketKey and asName.
    @Metadata2(value = {0, 1, 52, 214})
    public static class  FeatureBucket {

        public String id;
        public String ruleId;
        public int ruleVersion;
        public String groupKey;
        public long bucketKey;
        public long bucketSize;
        public String asName;
        public double value;
        public String function;
        public long cnt;
        public String resultValue;
        public long timestamp;

        @Override
        public String toString()
        {
            return "id :" + this.id + " ruleId :" + this.ruleId + " ruleVersion :" + this.ruleVersion
                    + " groupKey :" + this.groupKey  + " bucketKey :" + this.bucketKey
                    + " bucketSize :" + this.bucketSize + " asName :" + this.asName
                    + " value :" + this.value + " function :" + this.function
                    + " cnt :" + this.cnt + " resultValue :" + this.resultValue + " timestamp :" + this.timestamp;
        }

        // Joins the four parts with underscores, so ("r1", "g", 7, "sum") gives "r1_g_7_sum"; a
        // null part appears as "null" through string concatenation, and save passes the bucket key
        // as the timestamp argument.
        public static String buildId(String id, String key, long timestamp, String asName) {
            return id + '_' + key + '_' + timestamp + '_' + asName;
        }
    }

    // The column names here must match the ones fromCursor reads, because save writes rows that
    // query reads back.
    private static ContentValues toContentValues(FeatureBucket bucket) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",bucket.id);
        contentValues.put("rule_id", bucket.ruleId);
        contentValues.put("rule_version", bucket.ruleVersion);
        contentValues.put("group_key", bucket.groupKey);
        contentValues.put("bucket_key", bucket.bucketKey);
        contentValues.put("bucket_size", bucket.bucketSize);
        contentValues.put("as_name", bucket.asName);
        contentValues.put("value", bucket.value);
        contentValues.put("function", bucket.function);
        contentValues.put("cnt", bucket.cnt);
        contentValues.put("result_value", bucket.resultValue);
        contentValues.put("timestamp", bucket.timestamp);
        return contentValues;
    }

    // Reads only the cursor's current row; the caller must position the cursor first, as query
    // does with moveToNext.
    private static FeatureBucket fromCursor(Cursor cursor) {
        FeatureBucket bucket = new FeatureBucket();
        bucket.id = cursor.getString(cursor.getColumnIndex("id"));
        bucket.ruleId = cursor.getString(cursor.getColumnIndex("rule_id"));
        bucket.ruleVersion = cursor.getInt(cursor.getColumnIndex("rule_version"));
        bucket.groupKey = cursor.getString(cursor.getColumnIndex("group_key"));
        bucket.bucketKey = cursor.getLong(cursor.getColumnIndex("bucket_key"));
        bucket.bucketSize = cursor.getLong(cursor.getColumnIndex("bucket_size"));
        bucket.asName = cursor.getString(cursor.getColumnIndex("as_name"));
        bucket.value = cursor.getDouble(cursor.getColumnIndex("value"));
        bucket.function = cursor.getString(cursor.getColumnIndex("function"));
        bucket.cnt = cursor.getLong(cursor.getColumnIndex("cnt"));
        bucket.resultValue = cursor.getString(cursor.getColumnIndex("result_value"));
        bucket.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        return bucket;
    }

    // Returns an empty list when ruleId is empty. A null groupKey or a negative bound drops that
    // filter, so ("r", null, 5, -1) builds "rule_id=? AND bucket_key>=?" with the arguments ["r",
    // "5"].
    public static List<FeatureBucket> query(String ruleId, String groupKey, long minBucketKey, long maxBucketKey) {
        List<FeatureBucket> result = new ArrayList<>();
        if (TextUtils.isEmpty(ruleId)) {
            return result;
        }
        StringBuilder where = new StringBuilder("rule_id=?");
        List<String> args = new ArrayList<>();
        args.add(ruleId);
        if (groupKey != null) {
            where.append(" AND group_key=?");
            args.add(groupKey);
        }
        // Because a negative value means "no bound", a bucket key of -1 can't be used as a real
        // lower or upper limit.
        if (minBucketKey >= 0) {
            where.append(" AND bucket_key>=?");
            args.add(String.valueOf(minBucketKey));
        }
        if (maxBucketKey >= 0) {
            where.append(" AND bucket_key<=?");
            args.add(String.valueOf(maxBucketKey));
        }
        Cursor cursor = null;
        try {
            cursor = LocalDb.query(
                    AdSdkContext.getContext(),
                    "tt_feature_bucket",
                    null,
                    where.toString(),
                    args.toArray(new String[0]),
                    null,
                    null,
                    "bucket_key ASC"
            );
            // Any failure is logged, and the rows read before it are still returned.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(fromCursor(cursor));
                }
            }
        } catch (Throwable th) {
            AppLog.logThrowable("Tme_feature_center-FeaCacheDb", "query error", th);
        } finally {
            // The cursor is closed in finally, so it is released even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    // The comparison is strict, so the bucket whose key equals maxBucketKey is kept; the return
    // value is LocalDb.delete's count, or 0 when there is no rule id.
    public static int deleteBefore(String ruleId, long maxBucketKey) {
        if (TextUtils.isEmpty(ruleId)) {
            return 0;
        }
        String where = "rule_id=? AND bucket_key<?";
        String[] whereArgs = new String[]{ruleId, String.valueOf(maxBucketKey)};
        return LocalDb.delete(AdSdkContext.getContext(), "tt_feature_bucket", where, whereArgs);
    }

    // A bucket without ruleId or asName is dropped silently. The derived id is written back into
    // the bucket, so saving the same object again updates the same row instead of adding one.
    public static void save(FeatureBucket bucket) {
        if (bucket == null || TextUtils.isEmpty(bucket.ruleId) || TextUtils.isEmpty(bucket.asName)) {
            return;
        }
        if (TextUtils.isEmpty(bucket.id)) {
            bucket.id = FeatureBucket.buildId(bucket.ruleId, bucket.groupKey, bucket.bucketKey, bucket.asName);
        }
        ContentValues values = toContentValues(bucket);
        int affected = LocalDb.update(
                AdSdkContext.getContext(),
                "tt_feature_bucket",
                values,
                "id=?",
                new String[]{bucket.id}
        );
        // No row had this id, so the same values are inserted as a new row.
        if (affected <= 0) {
            LocalDb.insert(AdSdkContext.getContext(), "tt_feature_bucket", values);
        }
    }
}
