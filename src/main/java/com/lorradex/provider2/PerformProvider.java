/*
 * Serves the gromore_prime_rit_adn_perform table to a DataProvider by passing insert, query and
 * delete calls to a PerformDbHelper. init() must run before any data call, because it builds that
 * helper from the context held in ConfigHolder. Until then, or if that context is null, every data
 * call returns null or 0 and storage is never touched.
 */
package com.lorradex.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lorradex.adapter.PerformDbHelper;
import unnamed.ConfigHolder;
import com.lorradex.meta.Metadata2;
import com.lorradex.provider.DataProvider;

/**
 * 读写 gromore_prime_rit_adn_perform 表的 ContentProvider 实现。
 */
@Metadata2({0, 1, 885, 21})
public class PerformProvider implements DataProvider.TableProvider {

    public PerformDbHelper helper分库;

    @Override
    public String getTableName() {
        return "gromore_prime_rit_adn_perform";
    }

    @Override
    public void injectContext(Context context) {
    }

    @Override
    public void init() {
        // If no context is available yet, helper分库 stays null and the provider stays inert until
        // init() is called again.
        Context context = ConfigHolder.getContext();
        if (context != null) {
            helper分库 = new PerformDbHelper(context);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // On success the caller gets back the same uri it passed in, not a uri for the new row.
        if (helper分库 != null) {
            helper分库.insert(values);
            return uri;
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (helper分库 != null) {
            // Only selection and selectionArgs reach the helper, so projection and sortOrder have
            // no effect on the result.
            return helper分库.query(selection, selectionArgs);
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (helper分库 != null) {
            helper分库.delete(selection, selectionArgs);
            // Returns 1 whenever the helper exists, whatever number of rows the selection matched.
            return 1;
        }
        return 0;
    }
}
