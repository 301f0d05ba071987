package com.lorradex.callback;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * Carries a {@link ResultCallback} across the proxy boundary as a Function: built on a remote
 * Function, onResult sends opcode 1 with success, code and message at slots 1 to 3; built on a
 * local callback, apply turns that message back into onResult. -6 is the handshake.
 */
public class FunctionCallback implements ResultCallback, Function {
    public volatile ResultCallback target;
    public volatile Function remote;
    public Object result;

    public FunctionCallback(ResultCallback callback) {
        target = callback;
        if (target instanceof Function) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            ((Function) target).apply(args);
        }
    }

    public FunctionCallback(Function function) {
        remote = function;
        if (remote != null) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            remote.apply(args);
        }
    }

    @Override
    public void onResult(boolean success, int errorCode, String msg) {
        ResultCallback local = target;
        if (local != null) {
            local.onResult(success, errorCode, msg);
            return;
        }
        Function current = remote;
        if (current != null) {
            SparseArray args = new SparseArray();
            args.put(0, 1);
            args.put(1, success);
            args.put(2, errorCode);
            args.put(3, msg);
            current.apply(args);
        }
    }

    @Override
    public Object apply(Object in) {
        SparseArray args = (SparseArray) in;
        int method = (int) args.get(0);
        switch (method) {
            case -6:
                result = args.get(1);
                break;
            case 1:
                target.onResult((boolean) args.get(1), (int) args.get(2), (String) args.get(3));
                break;
        }
        return null;
    }
}
