// Stand-in for the ad SDK's local database helper (not served by any registry), with the members the SDK copy's
// stats/FeatureBucketDb calls: the SDK is never initialized, so it has no database; queries find nothing and
// writes change no row.
package com.lorradex.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class LocalDb {
    private LocalDb() {
    }

    /** No database: no cursor. */
    public static Cursor query(Context context, String table, String[] columns, String selection, String[] selectionArgs,
                               String groupBy, String having, String orderBy) {
        return null;
    }

    /** No database: no row deleted. */
    public static int delete(Context context, String table, String whereClause, String[] whereArgs) {
        return 0;
    }

    /** No database: no row updated. */
    public static int update(Context context, String table, ContentValues values, String whereClause, String[] whereArgs) {
        return 0;
    }

    /** No database: nothing inserted. */
    public static void insert(Context context, String table, ContentValues values) {
    }
}
