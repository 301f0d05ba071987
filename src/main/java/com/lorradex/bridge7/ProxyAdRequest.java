/*
 * Lets an AsyncSessionOpener be used either directly or through a Function that speaks a
 * SparseArray command protocol, where slot 0 holds an integer command code and later slots hold
 * arguments. openSessionAsync goes to the local delegate when one is set; otherwise it packs its
 * arguments as command 1 and sends them to the remote function. Construction announces this proxy
 * to the wrapped side with command -6, and command -4 can later switch a delegate-backed proxy to
 * a remote one.
 */
package com.lorradex.bridge7;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.net2.Player2;
import com.lorradex.net2.VideoPlayerProxy;

import java.util.function.Function;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 1817, 590})
public class ProxyAdRequest implements AsyncSessionOpener, Function {
    // Written only by command -6; holds whatever object last registered itself with this proxy.
    public Object host;
    // Takes precedence over remote; openSessionAsync copies it to a local once, so a concurrent -4
    // switch cannot null it between the check and the call.
    public volatile AsyncSessionOpener delegate;
    public volatile Function remote;

    // When the delegate is also a Function, it gets command -6 with this proxy in slot 1, the same
    // message this class's apply answers by storing slot 1 in host.
    public ProxyAdRequest(AsyncSessionOpener asyncSessionOpener) {
        this.delegate = asyncSessionOpener;
        if (asyncSessionOpener != null && (asyncSessionOpener instanceof Function)) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            ((Function) asyncSessionOpener).apply(args);
        }
    }

    // Remote-backed form: delegate stays null, and the function receives this proxy with command
    // -6 before the constructor returns.
    public ProxyAdRequest(Function function) {
        this.remote = function;
        if (function != null) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            function.apply(args);
        }
    }

    // Command codes: -6 registers the host, -5 returns the backing object, -4 switches to a remote function
    @Override
    public Object apply(Object obj) {
        // Every command, registration included, yields null unless a delegate is set, so after a
        // -4 switch this method answers nothing.
        if (delegate == null) {
            return null;
        }
        if (!(obj instanceof SparseArray)) {
            return null;
        }
        SparseArray sparseArray = (SparseArray) obj;
        Object command = sparseArray.get(0);
        if (!(command instanceof Integer)) {
            return null;
        }
        int intValue = ((Number) command).intValue();
        if (intValue == -6) {
            host = sparseArray.get(1);
            return null;
        } else if (intValue == -5) {
            return delegate != null ? delegate : remote;
        } else if (intValue == -4) {
            // A null slot 1 leaves both fields unchanged; a non-Function value throws
            // ClassCastException before delegate is cleared.
            Object function = sparseArray.get(1);
            if (function != null) {
                remote = (Function) function;
                delegate = null;
            }
            return null;
        } else if (intValue != 1) {
            return null;
        } else {
            // Slots 1 to 5 mirror the layout openSessionAsync builds; a null in slot 2 or 3 throws
            // NullPointerException when unboxed to boolean or long.
            Object context = sparseArray.get(1);
            Object flag = sparseArray.get(2);
            Object value = sparseArray.get(3);
            Object config = sparseArray.get(4);
            Object looper = sparseArray.get(5);
            return openSessionAsync((Context) context, (Boolean) flag, (Long) value, (JSONObject) config, (Looper) looper);
        }
    }

    // Compares the argument with the backing object, remote first, then delegate, and uses
    // identity only when neither is set; two proxies over the same delegate d are equal because
    // the call ends in d.equals(d).
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Object target;
        if (remote != null) {
            target = remote;
        } else {
            if (delegate == null) {
                return this == obj;
            }
            target = delegate;
        }
        return obj.equals(target);
    }

    // Hashes like the backing object so it agrees with equals; with no backend it is the identity
    // hash.
    @Override
    public int hashCode() {
        return (remote != null ? remote : delegate != null ? delegate : Integer.valueOf(super.hashCode())).hashCode();
    }

    @Override
    public Player2 openSessionAsync(Context context, boolean flag, long value, JSONObject config, Looper looper) {
        AsyncSessionOpener asyncSessionOpener = delegate;
        if (asyncSessionOpener != null) {
            return asyncSessionOpener.openSessionAsync(context, flag, value, config, looper);
        }
        // Without a delegate, the arguments are packed as command 1 in the slot order that apply
        // unpacks.
        SparseArray args = new SparseArray();
        args.put(0, 1);
        args.put(1, context);
        args.put(2, Boolean.valueOf(flag));
        args.put(3, Long.valueOf(value));
        args.put(4, config);
        args.put(5, looper);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            // A non-null remote reply must itself be a Function, since it is wrapped in a
            // VideoPlayerProxy; a null reply is returned as null.
            return (Player2) (apply != null ? new VideoPlayerProxy((Function) apply) : apply);
        }
        return null;
    }
}
