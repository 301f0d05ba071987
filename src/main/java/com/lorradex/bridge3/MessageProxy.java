/*
 * Adapts the Channel2 interface to a Function that takes SparseArray messages, so a channel can be
 * driven through a generic function from either side. When built around a Function, each Channel2
 * method puts a command code in slot 0 and its arguments in later slots, then hands the message to
 * handler and converts the reply. If there is no handler or no reply, it falls back to an empty
 * string, false, 0 or null. When built around a Channel2, apply reads the command and invokes the
 * matching target method. Callbacks are wrapped in ResultInfoProxy and status objects in
 * ProxyHandler in both directions.
 */
package com.lorradex.bridge3;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;

import java.util.function.Function;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;
import com.lorradex.bridge7.ProxyHandler;
import com.lorradex.bridge7.SettingsReader;

@Metadata2(value = {0, 1, 1462, 43})
public class MessageProxy implements Channel2, Function {

    // Set by the Function constructor; every outgoing Channel2 call below is sent through it.
    public volatile Function handler;
    // Set by the Channel2 constructor; apply calls it for every command except -6, so it must be
    // non-null before any other command arrives.
    public volatile Channel2 target;

    // Receives the peer proxy passed with command -6 during the handshake.
    public Object result;

    public MessageProxy(Channel2 obj) {
        this.target = obj;

        // 握手：若 obj 本身也是 Function，把自身交给对方
        if (obj != null && obj instanceof Function) {
            SparseArray initArray = new SparseArray();
            initArray.put(0, -6);
            initArray.put(1, this);

            ((Function) obj).apply(initArray);
        }
    }

    public MessageProxy(Function proxy) {
        this.handler = proxy;

        // 握手：把自身交给对方
        if (proxy != null) {
            SparseArray array = new SparseArray();
            array.put(0, -6);
            array.put(1, this);
            proxy.apply(array);
        }
    }

    @Override
    public void sendMessage(String action, JSONObject data) {
        SparseArray arg = new SparseArray();
        d.l(8, arg, 0, 1, action);
        // Slot 2 carries the payload; apply's case 8 on the other side reads the action from slot
        // 1 and the payload from slot 2.
        arg.put(2, data);

        if (handler != null) handler.apply(arg);
    }

    @Override
    public void request(boolean code, ResultInfo result) {
        SparseArray arg = new SparseArray();
        d.m(1, arg, 0, code, 1);

        // A non-null result is wrapped in ResultInfoProxy and null is sent as null; the receiving
        // apply casts a non-null slot 2 to Function and wraps it again.
        result = result == null ? result : new ResultInfoProxy(result);
        arg.put(2, result);
        if (handler != null) handler.apply(arg);
    }

    @Override
    public void request(boolean code, ResultInfo result, JSONObject params) {
        SparseArray arg = new SparseArray();
        d.m(16, arg, 0, code, 1);

        result = result == null ? result : new ResultInfoProxy(result);
        arg.put(2, result);
        // Same as the two-argument request but under command 16, with params added in slot 3.
        arg.put(3, params);
        if (handler != null) handler.apply(arg);
    }

    @Override
    public String getChannelId()  {
        SparseArray arg = new SparseArray();
        arg.put(0, 2);

        if (handler != null) {
            Object result = handler.apply(arg);
            // A null reply and a missing handler both give the empty string; getName, getLabel,
            // getUrl and getToken follow the same rule.
            if (result == null) return "";
            return (String)result;
        }
        return "";
    }

    @Override
    public boolean isConnected() {
        SparseArray arg = new SparseArray();
        arg.put(0, 3);

        if (handler != null) {
            Object result = handler.apply(arg);
            // A missing handler or a null reply reads as not connected; isReady uses the same
            // default.
            if (result != null) return (Boolean)result;
        }
        return false;
    }

    @Override
    public int getPriority()  {
        SparseArray arg = new SparseArray();
        arg.put(0, 4);

        if (handler != null) {
            Object result = handler.apply(arg);
            // Defaults to priority 0 when there is no handler or no reply.
            if (result != null) return (Integer)result;
        }
        return 0;
    }

    @Override
    public String getName()  {
        SparseArray arg = new SparseArray();
        arg.put(0, 5);

        if (handler != null) {
            Object result = handler.apply(arg);
            if (result == null) return "";
            return (String)result;
        }
        return "";
    }

    @Override
    public String getLabel() {
        SparseArray array = new SparseArray();
        array.put(0, 9);

        if (handler != null) {
            Object result = handler.apply(array);
            if (result == null) return "";
            return (String)result;
        }
        return "";
    }

    @Override
    public void close() {
        SparseArray array = new SparseArray();
        array.put(0, 11);
        // The reply to command 11 is ignored; apply returns null for it anyway.
        if (handler != null) handler.apply(array);
    }

    @Override
    public String getUrl() {
        SparseArray array = new SparseArray();
        array.put(0, 7);

        if (handler != null) {
            Object result = handler.apply(array);
            if (result == null) return "";
            return (String)result;
        }
        return "";
    }

    @Override
    public String getToken() {
        SparseArray array = new SparseArray();
        array.put(0, 10);

        if (handler != null) {
            Object result = handler.apply(array);
            if (result == null) return "";
            return (String)result;
        }
        return "";
    }

    @Override
    public SettingsReader getStatus() {
        SparseArray array = new SparseArray();
        array.put(0, 15);

        if (handler != null) {
            Object result = handler.apply(array);
            if (result == null) return null;
            // The reply is cast to Function and wrapped in ProxyHandler, mirroring apply's case
            // 15, which wraps a SettingsReader in ProxyHandler.
            return new ProxyHandler((Function)result);
        }
        return null;
    }

    @Override
    public boolean isReady() {
        SparseArray array = new SparseArray();
        array.put(0, 6);

        if (handler != null) {
            Object result = handler.apply(array);
            if (result != null) return (Boolean)result;
        }
        return false;
    }

    @Override
    public Object apply(Object o) {
        // Slot 0 must hold an Integer command code matching those sent above, for example 4 for
        // getPriority and 16 for the three-argument request.
        SparseArray arg = (SparseArray)o;
        int command = (Integer)arg.get(0);

        switch (command) {
            case 8:
                target.sendMessage((String)arg.get(1), (JSONObject)arg.get(2));
                break;
            case 1:
                // Cases 1 and 16 turn a non-null Function in slot 2 into a ResultInfo through
                // ResultInfoProxy before calling target; a null callback is passed as null.
                Object result = arg.get(2);
                if (result != null) {
                    result = new ResultInfoProxy((Function)result);
                }

                target.request((Boolean)arg.get(1), (ResultInfo)result);
                break;
            case 16:
                result = arg.get(2);
                if (result != null) {
                    result = new ResultInfoProxy((Function)result);
                }

                target.request((Boolean)arg.get(1), (ResultInfo)result, (JSONObject)arg.get(3));
                break;
            case 2:
                // Query commands return target's value as is; the calling side substitutes its
                // empty-string, false or 0 default only when this value is null.
                return target.getChannelId();
            case 3:
                return target.isConnected();
            case 4:
                return target.getPriority();
            case 5:
                return target.getName();
            case 6:
                return target.isReady();
            case 7:
                return target.getUrl();
            case 9:
                return target.getLabel();
            case 10:
                return target.getToken();
            case 11:
                target.close();
                break;
            case 15:
                SettingsReader reader = target.getStatus();
                // A null status is returned as null; otherwise it is wrapped in ProxyHandler,
                // which getStatus on the calling side casts to Function.
                return reader == null ? reader : new ProxyHandler(reader);
            case -6:
                // 选择：获取目标反向代理
                this.result =  arg.get(1);
                break;
            // Unknown codes, and the commands that return no value (8, 1, 16, 11 and -6), all
            // return null.
            default:
        }

        return null;
    }

    // As in JsonCallProxy, equality and hash use handler first, then target, then identity.
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;

        if (handler != null) {
            return o.equals(handler);
        }

        if (target != null) {
            return o.equals(target);
        }

        return this == o;
    }

    @Override
    public int hashCode() {
        if (handler != null) {
            return handler.hashCode();
        }

        if (target != null) {
            return target.hashCode();
        }

        return super.hashCode();
    }
}
