/*
 * Adapts RemoteSlots to the package's SparseArray request protocol, so slot reads and writes run
 * on a local target or go through a Function. Without a target, each method sends a request in the
 * layout apply reads: code at key 0, slot index at key 1, then value and callback. Callbacks cross
 * the boundary wrapped in FunctionCallback: an outgoing ResultCallback becomes the Function the
 * receiver casts to, and apply wraps an incoming Function back into a ResultCallback. Codes -6, -5
 * and -4 record an owner, return the backing object or switch to a remote.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import com.lorradex.callback.FunctionCallback;
import com.lorradex.callback.ResultCallback;

import java.util.function.Function;

import unnamed.AppUtils2;

@com.lorradex.meta.Metadata2(value = {0, 1, 1817, 823})
public class RemoteSlotsProxy
implements RemoteSlots,
Function {
    // Local slots preferred by every method; volatile so the -4 switch is seen by all threads.
    public volatile RemoteSlots target;
    public Object owner;
    public volatile Function remote;

    // A target that is itself a Function gets a -6 request so it can record this proxy as its
    // owner.
    public RemoteSlotsProxy(RemoteSlots target) {
        this.target = target;
        if (this.target != null && this.target instanceof Function) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            ((Function)this.target).apply(request);
        }
    }

    // Registers this proxy with the remote through a -6 request; with no target every call is
    // forwarded.
    public RemoteSlotsProxy(Function remote) {
        this.remote = remote;
        if (this.remote != null) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            remote.apply(request);
        }
    }

    @Override
    public void setSlot(int slot, Object value) {
        RemoteSlots target = this.target;
        if (target != null) {
            target.setSlot(slot, value);
            return;
        }
        // apply reads code 2 with the slot at key 1 and the value at key 2; with no remote the
        // write is dropped.
        SparseArray request = new SparseArray();
        AppUtils2.putTwo(2, request, 0, slot, 1);
        request.put(2, value);
        Function remote = this.remote;
        if (remote != null) {
            remote.apply(request);
        }
    }

    @Override
    public Object getSlot(int slot) {
        RemoteSlots target = this.target;
        if (target != null) {
            return target.getSlot(slot);
        }
        SparseArray request = new SparseArray();
        AppUtils2.putTwo(1, request, 0, slot, 1);
        Function remote = this.remote;
        if (remote == null) {
            return null;
        }
        // The remote's reply is returned as is; null also comes back when no remote is set, so an
        // empty slot and a missing remote look the same.
        return remote.apply(request);
    }

    @Override
    public void setSlotWith(int slot, Object value, ResultCallback callback) {
        RemoteSlots target = this.target;
        if (target != null) {
            target.setSlotWith(slot, value, callback);
            return;
        }
        SparseArray request = new SparseArray();
        AppUtils2.putTwo(4, request, 0, slot, 1);
        request.put(2, value);
        // A non-null callback is wrapped in FunctionCallback because the receiving apply casts key
        // 3 to Function; null passes through as null.
        request.put(3, callback != null ? new FunctionCallback(callback) : callback);
        Function remote = this.remote;
        if (remote != null) {
            remote.apply(request);
        }
    }

    @Override
    public Object getSlotWith(int slot, ResultCallback callback) {
        RemoteSlots target = this.target;
        if (target != null) {
            return target.getSlotWith(slot, callback);
        }
        SparseArray request = new SparseArray();
        AppUtils2.putTwo(3, request, 0, slot, 1);
        // Same wrapping as setSlotWith, but the callback sits at key 2 because there is no value
        // argument.
        request.put(2, callback != null ? new FunctionCallback(callback) : callback);
        Function remote = this.remote;
        if (remote == null) {
            return null;
        }
        return remote.apply(request);
    }

    // Receiving side: answers only while a local target is set; otherwise, and for input that is
    // not a SparseArray with an Integer code, it returns null.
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
                    case 3: {
                        Object offset = ((SparseArray)send).get(1);
                        Object channel = ((SparseArray)send).get(2);
                        // The incoming Function is wrapped back into a ResultCallback before
                        // getSlotWith runs; a missing callback stays null.
                        Object callback = channel != null ? new FunctionCallback((Function)channel) : channel;
                        return this.getSlotWith((Integer)offset, (ResultCallback)callback);
                    }
                    case 4: {
                        Object offset = ((SparseArray)send).get(1);
                        Object data = ((SparseArray)send).get(2);
                        Object channel = ((SparseArray)send).get(3);
                        Object callback = channel != null ? new FunctionCallback((Function)channel) : channel;
                        this.setSlotWith((Integer)offset, data, (ResultCallback)callback);
                        break;
                    }
                    case 1: {
                        Object offset = ((SparseArray)send).get(1);
                        return this.getSlot((Integer)offset);
                    }
                    // Last case, so no break is needed; setSlot has no result and apply returns
                    // null.
                    case 2: {
                        Object offset = ((SparseArray)send).get(1);
                        Object data = ((SparseArray)send).get(2);
                        this.setSlot((Integer)offset, data);
                    }
                }
            }
        }
        return null;
    }

    // Equality and hashing follow remote, then target, so two proxies over the same slots compare
    // equal and hash alike.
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
