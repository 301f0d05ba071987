/*
 * Lazily created, process-wide singleton that forwards query, insert, update, delete and getType
 * unchanged to one ProviderImpl built in its constructor. It reports an empty table name, and its
 * injectContext and init do nothing.
 */
package com.lorradex.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lorradex.meta.Metadata2;
import com.lorradex.provider.DataProvider;

/**
 * ContentProvider 代理实现，所有数据操作转发给内部实现。
 */
@Metadata2({0, 1, 885, 32})
public class ProxyProvider implements DataProvider.TableProvider {

    // volatile so that the double-checked locking in getInstance never hands another thread a
    // reference to a partly constructed instance.
    public volatile static ProxyProvider instance;

    public ProviderImpl impl;

    // Private so that getInstance is the only way to get an instance, and so that only one
    // ProviderImpl exists.
    private ProxyProvider() {
        impl = new ProviderImpl();
    }

    public static ProxyProvider getInstance() {
        // The first check skips the class lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ProxyProvider.class) {
                if (instance == null) {
                    instance = new ProxyProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return "";
    }

    @Override
    public void injectContext(Context context) {

    }

    @Override
    public void init() {

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return impl.delete(uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return impl.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return impl.insert(uri, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return impl.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return impl.update(uri, values, selection, selectionArgs);
    }
}
