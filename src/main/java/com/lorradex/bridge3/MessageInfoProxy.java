/*
 * Lets a MessageInfo be read across a Function boundary in either direction, with each request a
 * SparseArray whose key 0 picks the field. Built around a local MessageInfo, the proxy's apply
 * answers requests by calling the matching getter: 1 subtitle, 2 title, 3 body, 4 count, 5 code, 6
 * footer, 7 description, 8 items. Built around a Function, each getter sends its id to that
 * function and converts the reply, with null turned into "" for strings and 0 for ints. Either
 * constructor first sends -6 with this so the far side records the proxy as its peer.
 */
package com.lorradex.bridge3;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.List;
import java.util.function.Function;

@Metadata2(value = {0, 1, 1462, 60})
public class MessageInfoProxy implements MessageInfo, Function {
    // Set only by the MessageInfo constructor; apply dereferences it for ids 1 to 8, so only a
    // proxy built that way can answer getter requests.
    public volatile MessageInfo target;
    // Set only by the Function constructor; while it is null, every getter returns its default
    // ("", 0 or null) without sending anything.
    public volatile Function targetFunction;
    public Object peer;

    public MessageInfoProxy(MessageInfo messageInfo) {
        this.target = messageInfo;
        // Only a target that is itself a Function is told about this proxy; a plain MessageInfo
        // gets no -6 message.
        if (messageInfo != null && (messageInfo instanceof Function)) {
            SparseArray callbackObject = new SparseArray();
            callbackObject.put(0, -6);
            callbackObject.put(1, this);
            ((Function) messageInfo).apply(callbackObject);
        }
    }

    @Override
    public Object apply(Object param1) {
        SparseArray callbackObject = (SparseArray) param1;
        // Key 0 must hold an Integer, since a missing key is unboxed from null and throws
        // NullPointerException.
        int proxyId = ((Integer) callbackObject.get(0));
        Object object = null;
        // -6 registers the peer on the other side
        if (proxyId == -6) {
            this.peer = callbackObject.get(1);
        } else {
            // The ids here must match those the getters send, for example getTitle sends 2 and
            // case 2 answers it. Ids other than 1 to 8 and -6 return null.
            switch (proxyId) {
                case 1:
                    object = this.target.getSubtitle();
                    break;
                case 2:
                    object = this.target.getTitle();
                    break;
                case 3:
                    object = this.target.getBody();
                    break;
                case 4:
                    // Ints are boxed because apply returns Object; the int getters on the other
                    // side unbox them back.
                    object = Integer.valueOf(this.target.getCount());
                    break;
                case 5:
                    object = Integer.valueOf(this.target.getCode());
                    break;
                case 6:
                    object = this.target.getFooter();
                    break;
                case 7:
                    object = this.target.getDescription();
                    break;
                case 8:
                    object = this.target.getItems();
                    break;
                default:
                    break;
            }
        }
        return object;
    }

    public MessageInfoProxy(Function messageInfoProxy) {
        this.targetFunction = messageInfoProxy;
        if (messageInfoProxy != null) {
            SparseArray callbackObject = new SparseArray();
            callbackObject.put(0, -6);
            callbackObject.put(1, this);
            messageInfoProxy.apply(callbackObject);
        }
    }

    @Override
    public String getTitle() {
        String s = null;
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 2);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            // A null reply becomes ""; a non-null reply must be a String, or the cast throws
            // ClassCastException.
            if (apply == null) {
                s = "";
            } else {
                s = (String) apply;
            }
            return s;
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // A proxy equals whatever equals its wrapped function or MessageInfo, and falls back to
        // identity when neither is set.
        if (this.targetFunction != null) {
            return obj.equals(this.targetFunction);
        }
        if (this.target == null) {
            return this == obj;
        }
        return obj.equals(this.target);
    }

    @Override
    public int hashCode() {
        // Follows the same order as equals so that equal proxies hash alike.
        if (this.targetFunction != null) {
            return this.targetFunction.hashCode();
        }
        if (this.target == null) {
            return super.hashCode();
        }
        return this.target.hashCode();
    }

    @Override
    public String getSubtitle() {
        String s = null;
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 1);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            if (apply == null) {
                s = "";
            } else {
                s = (String) apply;
            }
            return s;
        }
        return "";
    }

    @Override
    public int getCount() {
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 4);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            // A null reply becomes 0; for example, a peer returning Integer 3 gives 3, while a
            // reply that is not an Integer throws ClassCastException.
            return apply != null ? ((Integer) apply).intValue() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public String getBody() {
        String s = null;
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 3);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            if (apply == null) {
                s = "";
            } else {
                s = (String) apply;
            }
            return s;
        }
        return "";
    }

    @Override
    public int getCode() {
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 5);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            return apply != null ? ((Integer) apply).intValue() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public String getFooter() {
        String s = null;
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 6);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            if (apply == null) {
                s = "";
            } else {
                s = (String) apply;
            }
            return s;
        }
        return "";
    }

    @Override
    public List getItems() {
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 8);
        Function function = this.targetFunction;
        if (function != null) {
            // Unlike the string and int getters, a null reply is passed through as null rather
            // than replaced with an empty list.
            return (List) function.apply(callbackObject);
        }
        return null;
    }

    @Override
    public String getDescription() {
        String str = null;
        SparseArray callbackObject = new SparseArray();
        callbackObject.put(0, 7);
        Function function = this.targetFunction;
        if (function != null) {
            Object apply = function.apply(callbackObject);
            if (apply == null) {
                str = "";
            } else {
                str = (String) apply;
            }
            return str;
        }
        return "";
    }
}
