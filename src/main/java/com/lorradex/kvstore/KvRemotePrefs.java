/*
 * Adapts a KeyValueStore to both SharedPreferences-style reads and the RemotePrefsApi read and
 * write calls by forwarding each call unchanged to the one store given at construction. Reads such
 * as readInt and getInt reach the same store getter, so both APIs see the same values with no
 * conversion in between. Writes, sync, flush, remove and clearAll go to the store's own matching
 * methods. The class is also a Function whose apply accepts a SparseArray command and may keep a
 * reference taken from it.
 */
package com.lorradex.kvstore;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.lorradex.kvcore.KeyValueStore;
import com.lorradex.meta.Metadata2;
import com.lorradex.reg.RemotePrefsApi;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

@Metadata2(value = {0, 1, 196, 21})
public class KvRemotePrefs implements RemotePrefsApi, Function {
    // Set only by apply when it receives command -6; nothing else in this class reads it.
    public Object ats_proxy_ref;
    // The single backing store; being final, every call on this instance reaches the same store
    // for its lifetime.
    public final KeyValueStore store;

    public KvRemotePrefs(KeyValueStore keyValueStore) {
        this.store = keyValueStore;
    }

    @Override // java.util.function.Function
    public Object apply(Object obj) {
        // Anything other than a SparseArray is ignored, and apply returns null on every path, so
        // callers never get a result from it.
        if (obj instanceof SparseArray) {
            SparseArray sparseArray = (SparseArray) obj;
            Object obj2 = sparseArray.get(0);
            if (obj2 instanceof Integer) {
                // Only command -6 has an effect: slot 1 is kept as ats_proxy_ref whatever its
                // type, and SparseArray.get yields null when slot 1 has no entry.
                if (((Integer) obj2).intValue() == -6) {
                    this.ats_proxy_ref = sparseArray.get(1);
                    return null;
                } else {
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    @Override // android.content.SharedPreferences
    public boolean contains(String str) {
        return this.store.contains(str);
    }

    @Override // android.content.SharedPreferences
    public SharedPreferences.Editor edit() {
        // Hands out the store's own editor unwrapped, so edits made through it reach the store
        // directly; KvSyncPrefs instead wraps its editor.
        return this.store.edit();
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public int readInt(String str, int i) {
        // readInt and getInt resolve to the same store call, so both share whatever default
        // handling the store applies for a missing key.
        return this.store.getInt(str, i);
    }

    @Override // android.content.SharedPreferences
    public Map<String, ?> getAll() {
        return this.store.getAll();
    }

    @Override // android.content.SharedPreferences
    public boolean getBoolean(String str, boolean z) {
        return this.store.getBoolean(str, z);
    }

    @Override // android.content.SharedPreferences
    public float getFloat(String str, float f) {
        return this.store.getFloat(str, f);
    }

    @Override // android.content.SharedPreferences
    public int getInt(String str, int i) {
        return this.store.getInt(str, i);
    }

    @Override // android.content.SharedPreferences
    public long getLong(String str, long j) {
        return this.store.getLong(str, j);
    }

    @Override // android.content.SharedPreferences
    public String getString(String str, String str2) {
        return this.store.getString(str, str2);
    }

    @Override // android.content.SharedPreferences
    public Set<String> getStringSet(String str, Set<String> set) {
        return this.store.getStringSet(str, set);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void writeInt(String str, int i) {
        this.store.writeInt(str, i);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void sync() {
        // sync and flush are forwarded to separate store methods; this class adds no ordering
        // between them.
        this.store.sync();
    }

    @Override // android.content.SharedPreferences
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.store.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override // android.content.SharedPreferences
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.store.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public long readLong(String str, long j) {
        // readLong and getLong both reach store.getLong, so the two APIs cannot disagree on a
        // stored long.
        return this.store.getLong(str, j);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void writeLong(String str, long j) {
        this.store.writeLong(str, j);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public float readFloat(String str, float f) {
        return this.store.getFloat(str, f);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void flush() {
        this.store.flush();
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void writeFloat(String str, float f) {
        this.store.writeFloat(str, f);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public boolean readBoolean(String str, boolean z) {
        return this.store.getBoolean(str, z);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void writeBoolean(String str, boolean bool) {
        this.store.writeBoolean(str, bool);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public String readString(String str, String str2) {
        return this.store.getString(str, str2);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void writeString(String str, String str2) {
        this.store.writeString(str, str2);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public Set<String> readStringSet(String str, Set<String> set) {
        return this.store.getStringSet(str, set);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void writeStringSet(String str, Set<String> set) {
        this.store.writeStringSet(str, set);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void remove(String str) {
        this.store.remove(str);
    }

    @Override // com.lorradex.reg.RemotePrefsApi
    public void clearAll() {
        // Goes straight to the store, the same as remove above; no caching here needs resetting.
        this.store.clearAll();
    }
}
