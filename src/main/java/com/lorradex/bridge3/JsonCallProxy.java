/*
 * Bridges a JsonHandler across a Function boundary with SparseArray messages whose slot 0 holds a
 * command code. When it wraps a JsonHandler, apply answers command 1 by calling that handler with
 * the JSON in slot 1. When it wraps a Function, handleRequest sends command 1 and returns the
 * reply. Each constructor sends command -6, carrying itself, to a peer Function, which stores it
 * in result.
 */
package com.lorradex.bridge3;

import android.util.SparseArray;

import java.util.function.Function;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 1462, 63})
public class JsonCallProxy implements JsonHandler, Function {
    public volatile Function handler;
    public volatile JsonHandler target;

    public Object result;

    public JsonCallProxy(JsonHandler obj) {
        this.target = obj;

        if (obj != null && obj instanceof Function) {
            SparseArray initArray = new SparseArray();
            initArray.put(0, -6);
            initArray.put(1, this);

            ((Function) obj).apply(initArray);
        }
    }

    public JsonCallProxy(Function proxy) {
        this.handler = proxy;

        if (proxy != null) {
            SparseArray array = new SparseArray();
            array.put(0, -6);
            array.put(1, this);
            proxy.apply(array);
        }
    }

    @Override
    public JSONObject handleRequest(JSONObject params) {
        SparseArray arg = new SparseArray();
        arg.put(0, 1);
        arg.put(1, params);

        // With no handler, for example when built around a JsonHandler, requests return null
        // instead of failing.
        if (handler != null) return (JSONObject)handler.apply(arg);
        return null;
    }

    @Override
    public Object apply(Object o) {
        SparseArray arg = (SparseArray)o;
        int command = (Integer)arg.get(0);

        switch (command) {
            case 1:
                return target.handleRequest((JSONObject) arg.get(1));
            case -6:
                // 选择：获取目标反向代理
                result =  arg.get(1);
                break;
            default:
        }

        return null;
    }

    // Equality and hash follow handler first, then target, then identity, so a proxy compares by
    // what it wraps.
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
