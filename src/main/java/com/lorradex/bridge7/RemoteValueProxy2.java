/*
 * Adapts a Logger3 to the package's SparseArray request protocol, so count, timestamp, size and
 * expiry queries run on a local target or go to a remote Function. Without a target each getter
 * sends codes 1 to 4 and turns a missing reply into 0, 0L or false. apply maps the same codes back
 * onto the getters for a peer proxy, and codes -6, -5 and -4 record an owner, return the backing
 * object or switch to a remote.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

@com.lorradex.meta.Metadata2(value = {0, 1, 1817, 64})
public class RemoteValueProxy2
implements Logger3,
Function {
    // Volatile so the -4 switch is seen by all threads; each getter copies it into a local before
    // the null check.
    public volatile Logger3 target;
    public Object owner;
    public volatile Function remote;

    // A target that is itself a Function is sent a -6 request carrying this proxy.
    public RemoteValueProxy2(Logger3 target) {
        this.target = target;
        if (this.target != null && this.target instanceof Function) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            ((Function)this.target).apply(request);
        }
    }

    // Registers this proxy with the remote through a -6 request; every getter then forwards.
    public RemoteValueProxy2(Function remote) {
        this.remote = remote;
        if (this.remote != null) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            remote.apply(request);
        }
    }

    @Override
    public int getCount() {
        Logger3 target = this.target;
        if (target != null) {
            return target.getCount();
        }
        SparseArray request = new SparseArray();
        request.put(0, 1);
        Function remote = this.remote;
        if (remote == null) {
            return 0;
        }
        Object result = remote.apply(request);
        return result == null ? 0 : (Integer)result;
    }

    @Override
    public long getTimestamp() {
        Logger3 target = this.target;
        if (target != null) {
            return target.getTimestamp();
        }
        SparseArray request = new SparseArray();
        request.put(0, 2);
        Function remote = this.remote;
        if (remote == null) {
            return 0L;
        }
        Object result = remote.apply(request);
        // Example: with no target, a remote reply of Long 1500 gives 1500, and a null reply or no
        // remote gives 0; a reply boxed as Integer fails the Long cast.
        return result == null ? 0L : (Long)result;
    }

    @Override
    public long getSize() {
        Logger3 target = this.target;
        if (target != null) {
            return target.getSize();
        }
        SparseArray request = new SparseArray();
        request.put(0, 3);
        Function remote = this.remote;
        if (remote == null) {
            return 0L;
        }
        Object result = remote.apply(request);
        return result == null ? 0L : (Long)result;
    }

    @Override
    public boolean isExpired() {
        Logger3 target = this.target;
        if (target != null) {
            return target.isExpired();
        }
        SparseArray request = new SparseArray();
        request.put(0, 4);
        Function remote = this.remote;
        if (remote == null) {
            return false;
        }
        Object result = remote.apply(request);
        // A null reply, or no remote, counts as not expired.
        return result == null ? false : (Boolean)result;
    }

    // Receiving side: answers only while a local target is set; otherwise, and for input that is
    // not a SparseArray with an Integer code, returns null. Getter results are boxed before they
    // are returned.
    @Override
    public Object apply(Object send) {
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
                    case -4: {
                        Function bridge = (Function)((SparseArray)send).get(1);
                        if (bridge == null) break;
                        this.remote = bridge;
                        this.target = null;
                        break;
                    }
                    case 1: {
                        Integer n = this.getCount();
                        return n;
                    }
                    case 2: {
                        Long l = this.getTimestamp();
                        return l;
                    }
                    case 3: {
                        Long l = this.getSize();
                        return l;
                    }
                    case 4: {
                        Boolean bl = this.isExpired();
                        return bl;
                    }
                }
            }
        }
        return null;
    }

    // Equality and hashing follow remote, then target, so two proxies over the same Logger3
    // compare equal and hash alike.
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
