/*
 * Adapts an IntFlagStore to the package's SparseArray request protocol, so flag-store calls run on
 * a local store or are forwarded to a Function. Each method uses the local target if present,
 * otherwise sends a request to remote and turns an absent reply into 0 or false. apply decodes
 * codes 1 to 4 into getKeyValue, putKeyFlag, compareAndSetFlag and removeKey for a peer, and codes
 * -6, -5 and -4 record an owner, expose the backing object or switch to a remote.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

import unnamed.AppUtils2;

@com.lorradex.meta.Metadata2(value = {0, 1, 1817, 125})
public class RemoteIndexProxy
implements IntFlagStore,
Function {
    // Local store every method prefers; volatile so the switch made by code -4 is seen by all
    // threads.
    public volatile IntFlagStore target;
    public Object owner;
    public volatile Function remote;

    // A target that is itself a Function is told about this proxy through a -6 request with this
    // proxy at key 1.
    public RemoteIndexProxy(IntFlagStore target) {
        this.target = target;
        if (this.target != null && this.target instanceof Function) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            ((Function)this.target).apply(request);
        }
    }

    // Sends the remote a -6 request carrying this proxy so it can record its owner.
    public RemoteIndexProxy(Function remote) {
        this.remote = remote;
        if (this.remote != null) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            remote.apply(request);
        }
    }

    @Override
    public void removeKey(int src) {
        // Copied once from the volatile field so the null check and the call use the same object.
        IntFlagStore target = this.target;
        if (target != null) {
            target.removeKey(src);
            return;
        }
        // apply reads code 4 with the key as an Integer at key 1. Without a remote the removal is
        // dropped silently.
        SparseArray request = new SparseArray();
        AppUtils2.putTwo(4, request, 0, src, 1);
        Function remote = this.remote;
        if (remote != null) {
            remote.apply(request);
        }
    }

    @Override
    public int getKeyValue(int key, int offset) {
        IntFlagStore target = this.target;
        if (target != null) {
            return target.getKeyValue(key, offset);
        }
        // apply reads code 1 with the key at key 1 and the offset at key 2.
        SparseArray request = new SparseArray();
        AppUtils2.putTwo(1, request, 0, key, 1);
        request.put(2, offset);
        Function remote = this.remote;
        if (remote == null) {
            return 0;
        }
        Object result = remote.apply(request);
        // Example: with no target, a remote reply of Integer 5 gives 5, and a null reply gives 0.
        return result == null ? 0 : (Integer)result;
    }

    @Override
    public void putKeyFlag(int key, int mask, boolean flag) {
        IntFlagStore target = this.target;
        if (target != null) {
            target.putKeyFlag(key, mask, flag);
            return;
        }
        // apply reads code 2 with key, mask and flag at keys 1, 2 and 3; with neither target nor
        // remote the write is dropped.
        SparseArray request = new SparseArray();
        AppUtils2.putTwo(2, request, 0, key, 1);
        com.badlogic.gdx.math.d.m(mask, request, 2, flag, 3);
        Function remote = this.remote;
        if (remote != null) {
            remote.apply(request);
        }
    }

    @Override
    public boolean compareAndSetFlag(int key, int mask, boolean expect) {
        IntFlagStore target = this.target;
        if (target != null) {
            return target.compareAndSetFlag(key, mask, expect);
        }
        SparseArray request = new SparseArray();
        AppUtils2.putTwo(3, request, 0, key, 1);
        com.badlogic.gdx.math.d.m(mask, request, 2, expect, 3);
        Function remote = this.remote;
        if (remote == null) {
            return false;
        }
        Object result = remote.apply(request);
        // A null reply, or no remote at all, counts as a failed compare-and-set.
        return result == null ? false : (Boolean)result;
    }

    // Receiving side: only a proxy holding a local target answers; otherwise, and for input that
    // is not a SparseArray with an Integer code, the result is null. The unboxing casts need every
    // argument key filled, since a missing one throws NullPointerException.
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
                    // A non-null Function replaces the target, after which this proxy forwards its
                    // calls and apply answers null; a null Function changes nothing.
                    case -4: {
                        Function bridge = (Function)((SparseArray)send).get(1);
                        if (bridge == null) break;
                        this.remote = bridge;
                        this.target = null;
                        break;
                    }
                    case 4: {
                        this.removeKey((Integer)((SparseArray)send).get(1));
                        break;
                    }
                    case 1: {
                        Object key = ((SparseArray)send).get(1);
                        Object offset = ((SparseArray)send).get(2);
                        Integer n = this.getKeyValue((Integer)key, (Integer)offset);
                        return n;
                    }
                    case 3: {
                        Object key = ((SparseArray)send).get(1);
                        Object mask = ((SparseArray)send).get(2);
                        Object expect = ((SparseArray)send).get(3);
                        Boolean bl = this.compareAndSetFlag((Integer)key, (Integer)mask, (Boolean)expect);
                        return bl;
                    }
                    // Last case, so no break is needed; putKeyFlag has no result and null is
                    // returned.
                    case 2: {
                        Object key = ((SparseArray)send).get(1);
                        Object mask = ((SparseArray)send).get(2);
                        Object flag2 = ((SparseArray)send).get(3);
                        this.putKeyFlag((Integer)key, (Integer)mask, (Boolean)flag2);
                    }
                }
            }
        }
        return null;
    }

    // Equality and hashing follow the backing object, remote before target, so proxies over the
    // same store compare equal and hash alike.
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
