// Stand-in for the Pangle plugin API's key/value bundle (not served by any registry).
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public interface ValueSet {
    boolean booleanValue(int key);

    int intValue(int key);

    float floatValue(int key);

    double doubleValue(int key);

    String stringValue(int key);

    String stringValue(int key, String defValue);

    /** The value under key if it is a cls (a ValueGetter is unwrapped first), else null. */
    <T> T objectValue(int key, Class<T> cls);

    /** The backing array of the values. */
    SparseArray<Object> sparseArray();

    boolean isEmpty();

    /** A value computed when it is read. */
    interface ValueGetter<T> {
        T get();
    }
}
