package com.lorradex.net2;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * Carries a {@link Launcher.Listener} across the proxy boundary, like {@link ProxyChannel} does
 * for a Controller: with a listener Function it turns the callbacks into opcode messages (1 error,
 * 2 state changed, 3 loaded, -6 handshake), and with a target it turns those messages back into
 * callbacks. Options travel wrapped in {@link BfProxy}.
 */
public class ShowStore implements Launcher.Listener, Function {
    public volatile Launcher.Listener target;
    public volatile Function listener;
    public Object result;

    public ShowStore(Launcher.Listener t) {
        target = t;
        if (target instanceof Function) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            ((Function) target).apply(args);
        }
    }

    public ShowStore(Function t) {
        listener = t;
        if (listener != null) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            listener.apply(args);
        }
    }

    @Override
    public void onError(MediaOptions options, int code, String message) {
        SparseArray args = new SparseArray();
        args.put(0, 1);
        args.put(1, options != null ? new BfProxy(options) : null);
        args.put(2, code);
        args.put(3, message);
        send(args);
    }

    @Override
    public void onStateChanged(MediaOptions options, int state) {
        SparseArray args = new SparseArray();
        args.put(0, 2);
        args.put(1, options != null ? new BfProxy(options) : null);
        args.put(2, state);
        send(args);
    }

    @Override
    public void onLoaded(MediaOptions options, int code) {
        SparseArray args = new SparseArray();
        args.put(0, 3);
        args.put(1, options != null ? new BfProxy(options) : null);
        args.put(2, code);
        send(args);
    }

    private void send(SparseArray args) {
        Function current = listener;
        if (current != null) {
            current.apply(args);
        }
    }

    @Override
    public Object apply(Object in) {
        SparseArray args = (SparseArray) in;
        int method = (int) args.get(0);
        Object options = args.get(1);
        if (method != -6 && options != null) {
            options = new BfProxy((Function) options);
        }
        switch (method) {
            case -6:
                result = args.get(1);
                break;
            case 1:
                target.onError((MediaOptions) options, (int) args.get(2), (String) args.get(3));
                break;
            case 2:
                target.onStateChanged((MediaOptions) options, (int) args.get(2));
                break;
            case 3:
                target.onLoaded((MediaOptions) options, (int) args.get(2));
                break;
        }
        return null;
    }
}
