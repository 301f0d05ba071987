/*
 * A content provider used only for its startup hook: when the platform creates it, onCreate logs a
 * message and then calls initSdk, which hands the provider's context to SdkBootstrap.init. Every
 * data operation is a stub that returns null or zero, so the provider answers no queries.
 */
package com.talnobex.appsdkdex.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.talnobex.common.utils.DebugLog;

import core.SdkBootstrap;
import app.media2.StringDecryptor;

public class WMLifecycleProvider extends ContentProvider {

    public void initSdk() {
        SdkBootstrap.init(getContext());
    }

    @Override
    public boolean onCreate() {
        DebugLog.common_weak(StringDecryptor.decrypt("\\dq!dsfbuf^"));
        initSdk();

        // Returning true tells the platform the provider started successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
