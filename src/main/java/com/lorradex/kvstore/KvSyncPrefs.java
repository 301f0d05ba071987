/*
 * Presents a KeyValueStore through SharedPreferences and SyncPrefsApi, routing every typed read
 * and write through ValueCodec instead of the store's typed getters and setters. The
 * SharedPreferences getters and the SyncPrefsApi read methods call the same ValueCodec.read
 * overloads, chosen by the type of the default value. Every write, including those made through
 * the editor from edit(), goes through ValueCodec.write or ValueCodec.remove together with the
 * store. getAll decodes each stored entry with ValueCodec.decode. Listener registration, sync,
 * flush, contains and clearAll reach the store directly, and apply takes the same SparseArray
 * command as KvRemotePrefs.
 */
package com.lorradex.kvstore;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.lorradex.kvcore.KeyValueStore;
import com.lorradex.meta.Metadata2;
import com.lorradex.reg.SyncPrefsApi;
import com.lorradex.storeutil.ValueCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

@Metadata2(value = {0, 1, 196, 43})
public class KvSyncPrefs implements SyncPrefsApi, Function {
    // Assigned only by apply on command -6.
    public Object ats_proxy_ref;
    public final KeyValueStore store;

    // Editor returned by edit(): puts and removes go to ValueCodec with the store, while only
    // clear, commit and apply reach the delegate editor taken from that same store. Each put and
    // remove returns this wrapper, so chained calls stay on the ValueCodec path.
    @Metadata2(value = {0, 1, 196, 195})
    private static class EditorWrapper implements SharedPreferences.Editor {
        // The store's own editor; used here only for clear, commit and apply.
        public final SharedPreferences.Editor delegate;
        public final KeyValueStore store;

        public EditorWrapper(SharedPreferences.Editor editor, KeyValueStore keyValueStore) {
            this.delegate = editor;
            this.store = keyValueStore;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor remove(String str) {
            // Removal goes through ValueCodec rather than the delegate, matching
            // KvSyncPrefs.remove.
            ValueCodec.remove(str, this.store);
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor clear() {
            // clear, unlike the puts, goes straight to the delegate, so its effect follows the
            // delegate's commit or apply.
            this.delegate.clear();
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public boolean commit() {
            // Returns the delegate's result, which covers only changes the delegate holds; puts
            // and removes were handed to ValueCodec when each was called.
            return this.delegate.commit();
        }

        @Override // android.content.SharedPreferences.Editor
        public void apply() {
            this.delegate.apply();
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putBoolean(String str, boolean z) {
            // Each primitive is boxed so the Object-taking ValueCodec.write can take every type;
            // putString and putStringSet pass their values as they are.
            ValueCodec.write(str, Boolean.valueOf(z), this.store);
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putFloat(String str, float f) {
            ValueCodec.write(str, Float.valueOf(f), this.store);
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putInt(String str, int i) {
            ValueCodec.write(str, Integer.valueOf(i), this.store);
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putLong(String str, long j) {
            ValueCodec.write(str, Long.valueOf(j), this.store);
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putString(String str, String str2) {
            ValueCodec.write(str, str2, this.store);
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putStringSet(String str, Set<String> set) {
            ValueCodec.write(str, set, this.store);
            return this;
        }
    }

    public KvSyncPrefs(KeyValueStore keyValueStore) {
        this.store = keyValueStore;
    }

    @Override // java.util.function.Function
    public Object apply(Object obj) {
        // Same handling as KvRemotePrefs.apply: only -6 with an Integer in slot 0 stores slot 1,
        // and every path returns null.
        if (obj instanceof SparseArray) {
            SparseArray sparseArray = (SparseArray) obj;
            Object obj2 = sparseArray.get(0);
            if (obj2 instanceof Integer) {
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
        // One store instance backs both the delegate editor and the wrapper's ValueCodec calls, so
        // clear and the encoded writes target the same store.
        KeyValueStore keyValueStore = this.store;
        return new EditorWrapper(keyValueStore.edit(), keyValueStore);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public int readInt(String str, int i) {
        // The int default selects the int overload of ValueCodec.read, so readInt and getInt
        // return the same value for a key.
        return ValueCodec.read(str, this.store, i);
    }

    @Override // android.content.SharedPreferences
    public Map<String, String> getAll() {
        // Builds a fresh HashMap, so the returned map is not the store's own map.
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, ?> entry : this.store.getAll().entrySet()) {
            // Keys are copied unchanged; each value is cast to String before decoding, so every
            // stored value must be a String or the cast throws ClassCastException.
            hashMap.put(entry.getKey(), ValueCodec.decode((String) entry.getValue()));
        }
        return hashMap;
    }

    @Override // android.content.SharedPreferences
    public boolean getBoolean(String str, boolean z) {
        return ValueCodec.read(str, this.store, z);
    }

    @Override // android.content.SharedPreferences
    public float getFloat(String str, float f) {
        return ValueCodec.read(str, this.store, f);
    }

    @Override // android.content.SharedPreferences
    public int getInt(String str, int i) {
        return ValueCodec.read(str, this.store, i);
    }

    @Override // android.content.SharedPreferences
    public long getLong(String str, long j) {
        return ValueCodec.read(str, this.store, j);
    }

    @Override // android.content.SharedPreferences
    public String getString(String str, String str2) {
        return ValueCodec.read(str, this.store, str2);
    }

    @Override // android.content.SharedPreferences
    public Set<String> getStringSet(String str, Set<String> set) {
        // A Set default selects the set overload of ValueCodec.read, the same call readStringSet
        // makes.
        return ValueCodec.read(str, this.store, set);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void writeInt(String str, int i) {
        // Boxed to Integer for the Object-taking ValueCodec.write, the same path the editor's
        // putInt takes.
        ValueCodec.write(str, Integer.valueOf(i), this.store);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void sync() {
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

    @Override // com.lorradex.reg.SyncPrefsApi
    public long readLong(String str, long j) {
        return ValueCodec.read(str, this.store, j);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public float readFloat(String str, float f) {
        return ValueCodec.read(str, this.store, f);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public boolean readBoolean(String str, boolean z) {
        return ValueCodec.read(str, this.store, z);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public String readString(String str, String str2) {
        return ValueCodec.read(str, this.store, str2);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void writeLong(String str, long j) {
        ValueCodec.write(str, Long.valueOf(j), this.store);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public Set<String> readStringSet(String str, Set<String> set) {
        return ValueCodec.read(str, this.store, set);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void writeFloat(String str, float f) {
        ValueCodec.write(str, Float.valueOf(f), this.store);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void flush() {
        this.store.flush();
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void writeBoolean(String str, boolean z) {
        ValueCodec.write(str, Boolean.valueOf(z), this.store);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void writeString(String str, String str2) {
        ValueCodec.write(str, str2, this.store);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void writeStringSet(String str, Set<String> set) {
        ValueCodec.write(str, set, this.store);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void remove(String str) {
        // Routed through ValueCodec like the editor's remove, whereas clearAll below goes to the
        // store directly.
        ValueCodec.remove(str, this.store);
    }

    @Override // com.lorradex.reg.SyncPrefsApi
    public void clearAll() {
        this.store.clearAll();
    }
}
