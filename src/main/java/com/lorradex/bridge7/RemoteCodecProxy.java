/*
 * Adapts a CryptoCodec to a request protocol built on SparseArray, so codec calls can run on a
 * local codec or cross a java.util.function.Function boundary. Each codec method uses the local
 * target when one is set; otherwise it builds a request in the layout apply reads, with an
 * operation code at key 0 and arguments from key 1, and sends it to the remote Function, turning
 * an absent reply into 0, false, null or an empty string. apply is the receiving side: it maps
 * codes 1 to 10 onto the codec methods. Codes -6, -5 and -4 record an owner, return the backing
 * object or switch from target to a remote.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.function.Function;

@com.lorradex.meta.Metadata2(value = {0, 1, 1817, 42})
public class RemoteCodecProxy
implements CryptoCodec,
Function {
    // Local codec that every method prefers; volatile so the switch made by code -4 is seen by all
    // threads.
    public volatile CryptoCodec target;
    // Set by a -6 request, which the constructors of a wrapping proxy send with themselves at key
    // 1; no method in this class reads it back.
    public Object owner;
    // Function that takes SparseArray requests when no local target is set; it also comes before
    // target in equals and hashCode.
    public volatile Function remote;

    // When the target itself accepts Function calls, as another proxy does, it gets a -6 request
    // carrying this proxy so it can record this proxy as its owner.
    public RemoteCodecProxy(CryptoCodec target) {
        this.target = target;
        if (this.target != null && this.target instanceof Function) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            ((Function)this.target).apply(request);
        }
    }

    // Sends the remote a -6 request with this proxy at key 1; no target is set, so every codec
    // method here goes through remote.
    public RemoteCodecProxy(Function remote) {
        this.remote = remote;
        if (this.remote != null) {
            SparseArray request = new SparseArray();
            request.put(0, -6);
            request.put(1, this);
            remote.apply(request);
        }
    }

    @Override
    public void reset() {
        // Reading the volatile field once into a local keeps the null check and the call on the
        // same object even if code -4 clears target in between.
        CryptoCodec target = this.target;
        if (target != null) {
            target.reset();
            return;
        }
        // Remote path: code 1 makes the receiving apply call reset. With neither target nor remote
        // the call does nothing.
        SparseArray request = new SparseArray();
        request.put(0, 1);
        Function remote = this.remote;
        if (remote != null) {
            remote.apply(request);
        }
    }

    @Override
    public boolean isReady() {
        CryptoCodec target = this.target;
        if (target != null) {
            return target.isReady();
        }
        SparseArray request = new SparseArray();
        request.put(0, 2);
        Function remote = this.remote;
        if (remote == null) {
            return false;
        }
        Object result = remote.apply(request);
        // A null reply counts as not ready; a reply that is not a Boolean fails the cast with
        // ClassCastException.
        return result == null ? false : (Boolean)result;
    }

    @Override
    public int getKeyLength() {
        CryptoCodec target = this.target;
        if (target != null) {
            return target.getKeyLength();
        }
        SparseArray request = new SparseArray();
        request.put(0, 3);
        Function remote = this.remote;
        if (remote == null) {
            return 0;
        }
        Object result = remote.apply(request);
        // Example: with no target, a remote reply of Integer 16 gives 16 and a null reply gives 0.
        return result == null ? 0 : (Integer)result;
    }

    @Override
    public byte[] computeMac(byte[] data, byte[] key) {
        CryptoCodec target = this.target;
        if (target != null) {
            return target.computeMac(data, key);
        }
        // Code 10 carries data at key 1 and key at key 2, the same keys apply reads them from.
        SparseArray request = new SparseArray();
        request.put(0, 10);
        request.put(1, data);
        request.put(2, key);
        Function remote = this.remote;
        if (remote == null) {
            return null;
        }
        // Returns null both when no remote is set and when the remote replies null, so callers
        // cannot tell the two apart.
        return (byte[])remote.apply(request);
    }

    @Override
    public byte[] decryptBytes(byte[] data) {
        CryptoCodec target = this.target;
        if (target != null) {
            return target.decryptBytes(data);
        }
        SparseArray request = new SparseArray();
        request.put(0, 4);
        request.put(1, data);
        Function remote = this.remote;
        if (remote == null) {
            return null;
        }
        return (byte[])remote.apply(request);
    }

    @Override
    public byte[] encryptBytes(byte[] data) {
        CryptoCodec target = this.target;
        if (target != null) {
            return target.encryptBytes(data);
        }
        SparseArray request = new SparseArray();
        request.put(0, 5);
        request.put(1, data);
        Function remote = this.remote;
        if (remote == null) {
            return null;
        }
        return (byte[])remote.apply(request);
    }

    @Override
    public String decryptText(String text) {
        CryptoCodec target = this.target;
        if (target != null) {
            String string2 = target.decryptText(text);
            // A null from the target becomes an empty string; the remote path does the same, so
            // the text methods never return null.
            return string2 == null ? "" : string2;
        }
        SparseArray request = new SparseArray();
        // The request is filled by a helper call; on the receiving side apply handles code 6 by
        // reading the text from key 1 and calling decryptText.
        com.badlogic.gdx.math.d.l(6, request, 0, 1, text);
        Function remote = this.remote;
        if (remote == null) {
            return "";
        }
        Object result = remote.apply(request);
        return result == null ? "" : (String)result;
    }

    @Override
    public String encryptText(String text) {
        CryptoCodec target = this.target;
        if (target != null) {
            String string2 = target.encryptText(text);
            return string2 == null ? "" : string2;
        }
        SparseArray request = new SparseArray();
        com.badlogic.gdx.math.d.l(7, request, 0, 1, text);
        Function remote = this.remote;
        if (remote == null) {
            return "";
        }
        Object result = remote.apply(request);
        return result == null ? "" : (String)result;
    }

    @Override
    public String signText(String text) {
        CryptoCodec target = this.target;
        if (target != null) {
            String string2 = target.signText(text);
            return string2 == null ? "" : string2;
        }
        SparseArray request = new SparseArray();
        com.badlogic.gdx.math.d.l(8, request, 0, 1, text);
        Function remote = this.remote;
        if (remote == null) {
            return "";
        }
        Object result = remote.apply(request);
        return result == null ? "" : (String)result;
    }

    @Override
    public String hashText(String text) {
        CryptoCodec target = this.target;
        if (target != null) {
            String string2 = target.hashText(text);
            return string2 == null ? "" : string2;
        }
        SparseArray request = new SparseArray();
        com.badlogic.gdx.math.d.l(9, request, 0, 1, text);
        Function remote = this.remote;
        if (remote == null) {
            return "";
        }
        Object result = remote.apply(request);
        return result == null ? "" : (String)result;
    }

    // Receiving side of the protocol: runs the codec method named by the code at key 0 and returns
    // its result, or null for codes that only change state, for unknown codes, for a missing or
    // non-Integer code and for input that is not a SparseArray.
    @Override
    public Object apply(Object send) {
        // Only a proxy holding a local target answers; one built around a remote, or switched by
        // -4, returns null for every request, including -6 and -5.
        if (this.target == null) {
            return null;
        }
        if (send instanceof SparseArray) {
            Object flag = ((SparseArray)send).get(0);
            if (flag instanceof Integer) {
                switch ((Integer)flag) {
                    default: {
                        break;
                    }
                    case 10: {
                        Object data = ((SparseArray)send).get(1);
                        Object key = ((SparseArray)send).get(2);
                        return this.computeMac((byte[])data, (byte[])key);
                    }
                    case 9: {
                        String result = this.hashText((String)((SparseArray)send).get(1));
                        return result;
                    }
                    case 8: {
                        String result = this.signText((String)((SparseArray)send).get(1));
                        return result;
                    }
                    case 7: {
                        String result = this.encryptText((String)((SparseArray)send).get(1));
                        return result;
                    }
                    case 6: {
                        String result = this.decryptText((String)((SparseArray)send).get(1));
                        return result;
                    }
                    case 5: {
                        return this.encryptBytes((byte[])((SparseArray)send).get(1));
                    }
                    case 4: {
                        return this.decryptBytes((byte[])((SparseArray)send).get(1));
                    }
                    case 3: {
                        Integer n = this.getKeyLength();
                        return n;
                    }
                    case 2: {
                        Boolean bl = this.isReady();
                        return bl;
                    }
                    // Stores the sender of a constructor handshake without checking its type.
                    case -6: {
                        this.owner = ((SparseArray)send).get(1);
                        break;
                    }
                    // Since apply reaches this case only with target set, the object returned is
                    // the target.
                    case -5: {
                        return this.target != null ? this.target : this.remote;
                    }
                    // A non-null Function replaces the local target, so later calls here are
                    // forwarded and apply answers null from then on; a null Function leaves the
                    // proxy unchanged.
                    case -4: {
                        Function bridge = (Function)((SparseArray)send).get(1);
                        if (bridge == null) break;
                        this.remote = bridge;
                        this.target = null;
                        break;
                    }
                    case 1: {
                        this.reset();
                        break;
                    }
                }
            }
        }
        return null;
    }

    // Equality follows the backing object, remote first, then target: proxy.equals(x) returns
    // x.equals(backing), so two proxies over the same target compare equal, and a proxy with
    // neither field set equals only itself.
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

    // Makes the same remote-then-target choice as equals so equal proxies hash alike; with neither
    // set it falls back to the identity hash.
    @Override
    public int hashCode() {
        Object s = this.remote != null ? this.remote : this.target;
        if (s == null) {
            return super.hashCode();
        }
        return s.hashCode();
    }
}
