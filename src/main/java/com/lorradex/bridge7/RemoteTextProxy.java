/*
 * Adapts a RemoteTextSource to the package's SparseArray request protocol: isEnabled and getText
 * run on a local target when present, otherwise send code 1 or 2 to a remote Function. getText
 * never returns null, because a null from either path becomes an empty string. apply answers codes
 * 1 and 2 for a peer proxy, and codes -6, -5 and -4 record an owner, return the backing object or
 * switch to a remote.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

@com.lorradex.meta.Metadata2(value = {0, 1, 1817, 43})
public class RemoteTextProxy
implements RemoteTextSource,
Function {
    // Volatile so the switch made by -4 is seen by all threads; each method reads it once into a
    // local.
    public volatile RemoteTextSource target;
    public Object owner;
    public volatile Function remote;

    // A target that is itself a Function is sent a -6 request carrying this proxy.
    public RemoteTextProxy(RemoteTextSource target) {
        this.target = target;
        if (this.target != null && this.target instanceof Function) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            ((Function)this.target).apply(request);
        }
    }

    // Registers this proxy with the remote via a -6 request; all calls are then forwarded.
    public RemoteTextProxy(Function remote) {
        this.remote = remote;
        if (this.remote != null) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            remote.apply(request);
        }
    }

    @Override
    public boolean isEnabled() {
        RemoteTextSource target = this.target;
        if (target != null) {
            return target.isEnabled();
        }
        SparseArray request = new SparseArray();
        request.put(0, 1);
        Function remote = this.remote;
        if (remote == null) {
            return false;
        }
        Object result = remote.apply(request);
        // A null reply, or no remote at all, counts as disabled.
        return result == null ? false : (Boolean)result;
    }

    @Override
    public String getText() {
        RemoteTextSource target = this.target;
        if (target != null) {
            String string2 = target.getText();
            // Null text from the target becomes an empty string.
            return string2 == null ? "" : string2;
        }
        SparseArray request = new SparseArray();
        request.put(0, 2);
        Function remote = this.remote;
        if (remote == null) {
            return "";
        }
        Object result = remote.apply(request);
        return result == null ? "" : (String)result;
    }

    @Override
    public Object apply(Object send) {
        // Only a proxy holding a local target answers; after a -4 switch, or when built from a
        // Function, it returns null for every request.
        if (this.target == null) {
            return null;
        }
        if (send instanceof SparseArray) {
            Object flag = ((SparseArray)send).get(0);
            if (flag instanceof Integer) {
                switch ((Integer)flag) {
                    case -6: {
                        this.owner = ((SparseArray)send).get(1);
                        break;
                    }
                    case -5: {
                        return this.target != null ? this.target : this.remote;
                    }
                    // A null Function leaves the target in place.
                    case -4: {
                        Function bridge = (Function)((SparseArray)send).get(1);
                        if (bridge == null) break;
                        this.remote = bridge;
                        this.target = null;
                        break;
                    }
                    case 1: {
                        Boolean bl = this.isEnabled();
                        return bl;
                    }
                    case 2: {
                        String message = this.getText();
                        return message;
                    }
                }
            }
        }
        return null;
    }

    // Equality follows remote, then target, via other.equals(backing), so proxies over the same
    // source compare equal; hashCode makes the same choice.
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        Object tag = this.remote != null ? this.remote : this.target;
        if (tag == null) {
            return this == other;
        }
        return other.equals(tag);
    }

    @Override
    public int hashCode() {
        Object s = this.remote != null ? this.remote : this.target;
        if (s == null) {
            return super.hashCode();
        }
        return s.hashCode();
    }
}
