/*
 * Implements ProviderDelegate by packing each call's arguments into a SparseArray under fixed
 * integer keys and handing that array to a function supplied at construction. Before the arguments
 * are put in, each array is passed to d.k with a per-operation code and the expected result type.
 * The function's result is cast to the method's return type. Without a function, the
 * object-returning methods return null and delete and update return 0.
 */
package com.lorradex.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import com.badlogic.gdx.math.d;

import java.util.function.Function;

import unnamed.ProviderDelegate;

import com.lorradex.meta.Metadata2;

// Forwards each provider call to the callback as a keyed argument array.
@Metadata2(value = {0, 1, 519, 17})
public class FunctionProvider implements ProviderDelegate{
    // An argument that is not a Function leaves callback null. The cast is unchecked, so a
    // Function of other type parameters fails only when it is called or its result is cast.
    public FunctionProvider(Object callback) {
        if (callback instanceof Function) {
            this.callback = (Function<SparseArray<Object>, Object>) callback;
        }
    }

    private Function<SparseArray<Object>, Object> callback;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The anonymous subclass fills the array in its instance initializer as it is built. Keys
        // -7999921 to -7999925 hold uri, projection, selection, selectionArgs and sortOrder, and
        // the other methods reuse the same keys for the same arguments.
        return callback != null ? (Cursor) callback.apply((new SparseArray<Object>(){
            {
                d.k(-7999904, this, -99999987, -99999985, Cursor.class);
                put(-7999921, uri);
                put(-7999922, projection);
                put(-7999923, selection);
                put(-7999924, selectionArgs);
                put(-7999925, sortOrder);
            }
        })) : null;
    }

    @Override
    public String getType(Uri uri) {
        return callback != null ? (String) callback.apply((new SparseArray<Object>(){
            {
                d.k(-7999903, this, -99999987, -99999985, String.class);
                put(-7999921, uri);
            }
        })) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return callback != null ? (Uri) callback.apply((new SparseArray<Object>(){
            {
                d.k(-7999905, this, -99999987, -99999985, Uri.class);
                put(-7999921, uri);
                put(-7999922, values);
            }
        })) : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Keys match query's, and -7999922 is reused for values in insert and update. A null
        // result, including the case with no callback, becomes 0.
        Integer i0 = callback != null ? (Integer) callback.apply((new SparseArray<Object>(){
            {
                d.k(-7999906, this, -99999987, -99999985, Integer.class);
                put(-7999921, uri);
                put(-7999923, selection);
                put(-7999924, selectionArgs);
            }
        })) : null;
        return i0 == null ? 0 :i0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Integer i0 = callback != null ? (Integer) callback.apply((new SparseArray<Object>(){
            {
                d.k(-7999907, this, -99999987, -99999985, Integer.class);
                put(-7999921, uri);
                put(-7999922, values);
                put(-7999923, selection);
                put(-7999924, selectionArgs);
            }
        })) : null;
        return i0 == null ? 0 :i0;
    }

    // The context goes under its own key, -7999920, and the function's result is discarded.
    public void injectContext(Context context) {
        if (callback != null) {
            callback.apply((new SparseArray<Object>(){
                {
                    d.k(-7999900, this, -99999987, -99999985, Void.class);
                    put(-7999920, context);
                }
            }));
        }
    }

    // Sends only the operation code and the expected type, with no arguments.
    public void  init() {
        if (callback != null) {
            callback.apply((new SparseArray<Object>(){
                {
                    d.k(-7999902, this, -99999987, -99999985, Void.class);
                }
            }));
        }
    }

    // Gives null when there is no callback or when the function returns null.
    public String getTableName() {
        String tableName =  callback != null ? (String) callback.apply((new SparseArray<Object>(){
            {
                d.k(-7999901, this, -99999987, -99999985, String.class);
            }
        })) : null;
        return tableName;
    }
}
