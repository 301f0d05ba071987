/*
 * Carries SharedPreferences-style calls between two ends through a java.util.function.Function. An
 * instance built around a channel encodes each getter, putter or listener call as a SparseArray.
 * It hands that array to channel.apply and unboxes the reply. An instance built around an
 * ExtendedPrefs receives such arrays in apply, switches on the action code and calls the matching
 * prefs method, returning its result. Both constructors first send action -6 carrying this, and
 * the receiving apply stores it in remoteRef. Both fields are volatile, and every forwarding
 * method reads channel once into a local before using it.
 */
package com.lorradex.reg;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Forwards preference calls over a {@link Function} channel. Each call is packed into a
 * {@link SparseArray}: slot 0 holds the action code, slot 1 the key (or listener) and slot 2
 * the value. Action code -6 exchanges the peer reference.
 */
@Metadata2(data = {0, 1, 662, 21})
public class RemotePrefs implements ExtendedPrefs, Function {

    // Local store that apply sends decoded calls to. The ExtendedPrefs constructor sets it; the
    // Function constructor leaves it null.
    public volatile ExtendedPrefs prefs;
    // Outgoing link for every forwarding method. While it is null, getters return a fallback value
    // and putters do nothing. The Function constructor sets it; the ExtendedPrefs constructor
    // leaves it null.
    public volatile Function channel;


    // Wraps a local store. If that store also implements Function, it gets a -6 message whose slot
    // 1 is this wrapper, so a RemotePrefs store records it in remoteRef. Otherwise nothing is
    // sent.
    public RemotePrefs(ExtendedPrefs prefs) {
        this.prefs = prefs;
        if (prefs != null && prefs instanceof Function) {
            final SparseArray args=new SparseArray();
            final int action = -6;
            args.put(0,action);
            args.put(1, this);
            ((Function)prefs).apply(args);
        }
    }

    // Action 12, which apply maps to getLongOrDefault on the far side's prefs. The reply is cast
    // to Long, so a peer answering with another type throws ClassCastException. With no channel or
    // a null reply the result is 0, not defVal: getLongOrDefault("k", 5) on an unconnected
    // instance yields 0.
    @Override
    public long getLongOrDefault(String key, long defVal) {
        final SparseArray args = new SparseArray();
        d.l(12, args, 0, 1, key);
        // defVal travels in slot 2 autoboxed as a Long, matching the (long) cast in case 12 of
        // apply.
        args.put(2, defVal);
        // Reading the volatile field once makes the null check and the call use the same channel,
        // even if another thread replaces it in between.
        final Function target = channel;
        if (target != null) {
            final Long data = (Long) target.apply(args);
            if (data != null) {
                return data;
            }
        }

        return 0;
    }

    // Receiving side. Decodes slot 0 as the action code and calls the matching prefs method, with
    // slot 1 as key or listener and slot 2 as value. Putters, remove2, clear2, reset, commit2, the
    // listener calls, -6 and unknown codes return null. Getters return the prefs result boxed.
    // Codes 1 to 27 each dereference prefs, so they need it set.
    @Override
    public Object apply(Object o) {
        SparseArray args = (SparseArray) o;
        // The (int) cast unboxes slot 0, so an array without slot 0 throws NullPointerException
        // and a non-Integer code throws ClassCastException.
        int action = (int) args.get(0);
        switch (action) {
            case 1 -> {
                // Primitive casts like (int) unbox slot 2, so a missing value throws
                // NullPointerException. A value of the wrong boxed type, for example a Long sent
                // for action 1, throws ClassCastException.
                prefs.putInt2((String) args.get(1), (int) args.get(2));
            }
            case 2 -> {
                prefs.putLong2((String) args.get(1), (long) args.get(2));
            }
            case 3 -> {
                prefs.putFloat2((String) args.get(1), (float) args.get(2));
            }
            case 4 -> {
                prefs.putBoolean2((String) args.get(1), (boolean) args.get(2));
            }
            case 5 -> {
                prefs.putString2((String) args.get(1), (String) args.get(2));
            }
            case 6 -> {
                prefs.putStringSet2((String) args.get(1), (Set) args.get(2));
            }
            case 7 -> {
                prefs.remove2((String) args.get(1));
            }
            case 8 -> {
                prefs.clear2();
            }
            case 9 -> {
                prefs.reset();
            }
            case 10 -> {
                prefs.commit2();
            }
            case 11 -> {
                return prefs.getIntOrDefault((String) args.get(1), (int) args.get(2));
            }
            case 12 -> {
                return prefs.getLongOrDefault((String) args.get(1), (long) args.get(2));
            }
            case 13 -> {
                return prefs.getFloatOrDefault((String) args.get(1), (float) args.get(2));
            }
            case 14 -> {
                return prefs.getBooleanOrDefault((String) args.get(1), (boolean) args.get(2));
            }
            case 15 -> {
                return prefs.getStringOrDefault((String) args.get(1), (String) args.get(2));
            }
            case 16 -> {
                return prefs.getStringSetOrDefault((String) args.get(1), (Set) args.get(2));
            }
            case 17 -> {
                return prefs.getAll();
            }
            case 18 -> {
                return prefs.getString((String) args.get(1), (String) args.get(2));
            }
            case 19 -> {
                return prefs.getStringSet((String) args.get(1), (Set) args.get(2));
            }
            case 20 -> {
                // Codes 20 to 23 cast slot 2 to the boxed type before passing it on. This unboxes
                // it for the primitive parameter, with the same null and type rules as the
                // putters.
                return prefs.getInt((String) args.get(1), (Integer) args.get(2));
            }
            case 21 -> {
                return prefs.getLong((String) args.get(1), (Long) args.get(2));
            }
            case 22 -> {
                return prefs.getFloat((String) args.get(1), (Float) args.get(2));
            }
            case 23 -> {
                return prefs.getBoolean((String) args.get(1), (Boolean) args.get(2));
            }
            case 24 -> {
                return prefs.contains((String) args.get(1));
            }
            case 25 -> {
                // Returns whatever prefs.edit() produced directly as the reply.
                return prefs.edit();
            }
            case 26 -> {
                prefs.registerOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) args.get(1));
            }
            case 27 -> {
                prefs.unregisterOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) args.get(1));
            }
            case -6 -> {
                // Handshake from a constructor on the other end: records the sender from slot 1
                // and returns null. prefs is not touched, so this case works even when prefs is
                // null.
                remoteRef = args.get(1);
            }
            // Unknown codes are ignored and answered with null, which the forwarding getters turn
            // into their fallback values.
            default -> {
            }
        }
        return null;
    }

    // Peer reference captured by the -6 handshake; stays null until such a message arrives.
    public Object remoteRef;

    // Action 24. Answers false when there is no channel or the reply is null, so an unconnected
    // instance reports every key as absent.
    @Override
    public boolean contains(String key) {
        final SparseArray args = new SparseArray();
        d.l(24, args, 0, 1, key);
        final Function target = channel;
        if (target != null) {
            final Boolean data = (Boolean) target.apply(args);
            if (data != null) {
                return data;
            }
        }
        return false;
    }

    // Action 23. The fallback is false whatever value is passed: getBoolean("k", true) without a
    // channel returns false.
    @Override
    public boolean getBoolean(String key, boolean value) {
        final SparseArray args = new SparseArray();
        d.l(23, args, 0, 1, key);
        args.put(2, value);
        final Function target = channel;
        if (target != null) {
            final Boolean data = (Boolean) target.apply(args);
            if (data != null) {
                return data;
            }
        }

        return false;
    }

    // Action 22. The value argument is boxed to Float in slot 2, which case 22 casts back with
    // (Float). The fallback is 0.
    @Override
    public float getFloat(String key, float value) {
        final SparseArray args = new SparseArray();
        d.l(22, args, 0, 1, key);
        args.put(2, value);
        final Function target = channel;
        if (target != null) {
            final Float data = (Float) target.apply(args);
            if (data != null) {
                return data;
            }
        }

        return 0;
    }

    // Action 20. defVal goes in slot 2 as an Integer for the (Integer) cast in case 20. The
    // fallback is 0, not defVal.
    @Override
    public int getInt(String key, int defVal) {
        final SparseArray args = new SparseArray();
        d.l(20, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            final Integer data = (Integer) target.apply(args);
            if (data != null) {
                return data;
            }
        }

        return 0;
    }

    // Action 21, with a boxed Long in slot 2. Returns 0 when unconnected or on a null reply.
    @Override
    public long getLong(String key, long defVal) {
        final SparseArray args = new SparseArray();
        d.l(21, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            final Long data = (Long) target.apply(args);
            if (data != null) {
                return data;
            }
        }

        return 0;
    }

    // Action 18. Unlike the primitive getters, a null reply also becomes the empty string, so this
    // method never returns null.
    @Override
    public String getString(String key, String defVal) {
        final SparseArray args = new SparseArray();
        d.l(18, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            final String data = (String) target.apply(args);
            if (data == null) return "";
            return data;
        }

        return "";
    }

    // Action 19. Returns the reply unchanged, so null comes back both when unconnected and when
    // the far side answers null. The unchecked cast does not check that the elements are Strings.
    @Override
    public Set<String> getStringSet(String key, Set<String> defVal) {
        final SparseArray args = new SparseArray();
        d.l(19, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            return (Set<String>) target.apply(args);
        }

        return null;
    }

    // Action 3. The float is boxed as Float to match the (float) cast in case 3. Without a channel
    // the write is dropped without notice.
    @Override
    public void putFloat2(String key, float value) {
        final SparseArray args = new SparseArray();
        d.l(3, args, 0, 1, key);
        args.put(2, value);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }


    }

    // Sending side. The -6 message carries this in slot 1 so that the receiver's apply can store
    // it in remoteRef. The call happens inside the constructor, before any subclass constructor
    // body runs.
    public RemotePrefs(Function channel) {
        this.channel = channel;
        if (channel != null) {
            final SparseArray args = new SparseArray();
            final int action = -6;
            args.put(0, action);
            args.put(1, this);
            channel.apply(args);
        }
    }

    // Action 7 sends only the key; case 7 never reads slot 2.
    @Override
    public void remove2(String key) {
        final SparseArray args = new SparseArray();
        d.l(7, args, 0, 1, key);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }

    // Action 8 needs no key, so only slot 0 is set.
    @Override
    public void clear2() {
        final SparseArray args = new SparseArray();
        args.put(0, 8);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }

    // Action 1. Nothing comes back, and without a channel the write is lost rather than queued.
    @Override
    public void putInt2(String key, int value) {
        final SparseArray args = new SparseArray();
        d.l(1, args, 0, 1, key);
        args.put(2, value);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }

    // Action 2. Slot 2 carries a Long, even though the parameter is named defVal, and case 2
    // stores it as the new value.
    @Override
    public void putLong2(String key, long defVal) {
        final SparseArray args = new SparseArray();
        d.l(2, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }

    // Action 5. A null string is placed in slot 2 as is, and case 5 passes that null to putString2
    // on the far store.
    @Override
    public void putString2(String key, String defVal) {
        final SparseArray args = new SparseArray();
        d.l(5, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }

    // Action 6. The raw Set goes in slot 2, and case 6 casts it back to Set without checking
    // element types.
    @Override
    public void putStringSet2(String key, Set defVal) {
        final SparseArray args = new SparseArray();
        d.l(6, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }

    // Action 4. A boxed Boolean goes in slot 2 and is unboxed by (boolean) in case 4.
    @Override
    public void putBoolean2(String key, boolean value) {
        final SparseArray args = new SparseArray();
        d.l(4, args, 0, 1, key);
        args.put(2, value);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }


    }

    // Action 11, forwarded to getIntOrDefault on the far store, which receives defVal. Locally, a
    // missing channel or a null reply still gives 0.
    @Override
    public int getIntOrDefault(String key, int defVal) {
        final SparseArray args = new SparseArray();
        d.l(11, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            final Integer data = (Integer) target.apply(args);
            if (data != null) {
                return data;
            }
        }

        return 0;
    }

    // Action 13. Same shape as getIntOrDefault, with Float boxing and a fallback of 0.
    @Override
    public float getFloatOrDefault(String key, float defVal) {
        final SparseArray args = new SparseArray();
        d.l(13, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            final Float data = (Float) target.apply(args);
            if (data != null) {
                return data;
            }
        }

        return 0;
    }

    // Action 15, with the empty-string fallback of getString. The far store's own default handling
    // only applies when a channel exists and answers non-null.
    @Override
    public String getStringOrDefault(String key, String defVal) {
        final SparseArray args = new SparseArray();
        d.l(15, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            final String data = (String) target.apply(args);
            if (data == null) return "";
            return data;
        }

        return "";
    }

    // Action 16. Like getStringSet, passes the reply or null through unchanged.
    @Override
    public Set getStringSetOrDefault(String key, Set defVal) {
        final SparseArray args = new SparseArray();
        d.l(16, args, 0, 1, key);
        args.put(2, defVal);
        final Function target = channel;
        if (target != null) {
            return (Set) target.apply(args);
        }

        return null;
    }

    // Action 9, mapped to reset() on the far store; nothing is sent beyond the code.
    @Override
    public void reset() {
        final SparseArray args = new SparseArray();
        args.put(0, 9);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }

    // Action 14; the fallback is false.
    @Override
    public boolean getBooleanOrDefault(String key, boolean value) {
        final SparseArray args = new SparseArray();
        d.l(14, args, 0, 1, key);
        args.put(2, value);
        final Function target = channel;
        if (target != null) {
            final Boolean data = (Boolean) target.apply(args);
            if (data != null) {
                return data;
            }
        }

        return false;
    }


    // Action 25. Returns the far store's edit() result cast to SharedPreferences.Editor, or null
    // when there is no channel.
    @Override
    public SharedPreferences.Editor edit() {
        final SparseArray args = new SparseArray();
        args.put(0, 25);
        final Function target = channel;
        if (target != null) {
            return (SharedPreferences.Editor) target.apply(args);
        }

        return null;
    }

    // Equality follows the underlying link: channel first, then prefs, then reference equality.
    // Two instances a and b built on the same channel C compare equal by delegation: a.equals(b)
    // calls b.equals(C), which calls C.equals(C). The comparison runs from obj's side, so the
    // result depends on obj's equals.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (channel != null) {
            return obj.equals(channel);
        } else if (prefs != null) {
            return obj.equals(prefs);
        }
        return this == obj;
    }

    // Action 17. Returns the far store's getAll() map, or null when unconnected.
    @Override
    public Map<String, ?> getAll() {
        final SparseArray args = new SparseArray();
        args.put(0, 17);
        final Function target = channel;
        if (target != null) {
            return (Map<String, ?>) target.apply(args);
        }

        return null;
    }

    // Uses the same order as equals, channel then prefs, so instances sharing a channel get the
    // same hash.
    @Override
    public int hashCode() {
        if (channel != null) {
            return channel.hashCode();
        } else if (prefs != null) {
            return prefs.hashCode();
        }
        return super.hashCode();
    }

    // Action 10. Nothing is returned, so callers cannot tell whether the far commit succeeded.
    @Override
    public void commit2() {
        final SparseArray args = new SparseArray();
        args.put(0, 10);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }

    // Action 26 puts the listener in slot 1, the slot other actions use for the key; case 26 casts
    // it back to OnSharedPreferenceChangeListener.
    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        final SparseArray args = new SparseArray();
        args.put(0, 26);
        args.put(1, listener);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }

    // Action 27 mirrors registration: slot 1 holds the listener, and case 27 passes it to
    // unregisterOnSharedPreferenceChangeListener.
    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        final SparseArray args = new SparseArray();
        args.put(0, 27);
        args.put(1, listener);
        final Function target = channel;
        if (target != null) {
            target.apply(args);
        }

    }
}
