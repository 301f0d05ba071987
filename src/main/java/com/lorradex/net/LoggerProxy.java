/*
 * Adapts Logger2 to a Function message channel. On the handler side log sends id 2 and onAppInfo
 * sends id 1, each only when a handler is set; on the delegate side apply unpacks them and calls
 * the local Logger2. An AppInfo crosses as a delegate-side InfoProxy and is rewrapped on arrival
 * in a handler-side InfoProxy.
 */
package com.lorradex.net;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

import unnamed.AppUtils2;

@Metadata2(value = {0, 1, 1161, 63})
public class LoggerProxy implements Logger2, Function {

  public volatile Logger2 delegate;
  public volatile Function handler;

  // Peer proxy registered through message -6
  public Object lastResult;

  public LoggerProxy(Logger2 delegate) {
    this.delegate = delegate;
    if (delegate == null) {
      return;
    }
    if (delegate instanceof Function) {
      // Message -6 tells the peer which proxy wraps it
      SparseArray<Object> params = new SparseArray<>();
      params.put(0, -6);
      params.put(1, this);
      ((Function) delegate).apply(params);
    }
  }

  public LoggerProxy(Function handler) {
    this.handler = handler;
    if (handler == null) {
      return;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, -6);
    params.put(1, this);
    handler.apply(params);
  }

  @Override
  public void log(int level, String message, Throwable e) {
    SparseArray<Object> params = new SparseArray<>();
    AppUtils2.putTwo(2, params, 0, level, 1);
    // Apply case 2 reads the level from slot 1, the message from slot 2 and the throwable from
    // slot 3.
    params.put(2, message);
    params.put(3, e);
    if (handler != null) {
      handler.apply(params);
    }
  }

  @Override
  public Object apply(Object params) {
    SparseArray<Object> p = (SparseArray<Object>) params;
    Object t;
    t = p.get(0);
    int flag = (int) t;
    // There is no delegate check, so ids 1 and 2 require a set delegate.
    switch (flag) {
      case 2:
        delegate.log((int) p.get(1), (String) p.get(2), (Throwable) p.get(3));
        break;

      case 1:
        t = p.get(1);
        // Rewraps the incoming Function so the local logger receives a working AppInfo; null stays
        // null.
        delegate.onAppInfo(t == null ? null : new InfoProxy((Function) t));
        break;

      case -6:
        lastResult = p.get(1);
        break;
    }
    return null;
  }

  @Override
  public void onAppInfo(AppInfo appInfo) {
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, 1);
    params.put(1, appInfo == null ? null : new InfoProxy(appInfo));
    if (handler != null) {
      handler.apply(params);
    }
  }
  
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    // Equality and hash follow the wrapped target, as in the other proxies.
    Object value = handler != null ? handler : delegate;
    return value == null ? this == o : o.equals(value);
  }

  @Override
  public int hashCode() {
    Object o = handler != null ? handler : delegate;
    return o == null ? super.hashCode() : o.hashCode();
  }

 
}
