/*
 * Adapts RequestStats to a Function message channel. Each getter on the handler side sends a fixed
 * id in slot 0 and maps a null reply, or a missing handler, to 0; apply on the delegate side maps
 * the same id back to the local RequestStats. The ids are 1 getTotalTime, 2 getDnsTime, 3
 * getResponseTime, 4 getRequestTime, 5 getDownloadTime, 6 getUploadTime, 7 getBytesRead, 8
 * getWaitTime and 9 getConnectTime, and the getters and apply must keep this table identical. Both
 * constructors send message -6 so the peer records this proxy.
 */
package com.lorradex.net;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2(value = {0, 1, 1161, 124})
public class TimingProxy implements RequestStats, Function {

  public volatile RequestStats delegate;
  public volatile Function handler;

  // Peer proxy registered through message -6
  public Object lastResult;

  public TimingProxy(RequestStats delegate) {
    // A RequestStats that is also a Function, such as another TimingProxy, is told about this
    // wrapper through -6.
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

  public TimingProxy(Function handler) {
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
  public long getDnsTime() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, 2);
    Object result = handler.apply(params);
    // Casting Object to long needs a Long reply, which apply supplies by boxing the delegate's
    // value.
    return result == null ? 0L : (long) result;
  }

  @Override
  public long getConnectTime() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, 9);
    Object result = handler.apply(params);
    return result == null ? 0L : (long) result;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    // Equality and hash follow the wrapped target, handler first, then identity.
    Object value = handler != null ? handler : delegate;
    return value == null ? this == o : o.equals(value);
  }

  @Override
  public int hashCode() {
    Object o = handler != null ? handler : delegate;
    return o == null ? super.hashCode() : o.hashCode();
  }

  @Override
  public long getTotalTime() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, 1);
    Object result = handler.apply(params);
    return result == null ? 0L : (long) result;
  }

  @Override
  public long getRequestTime() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, 4);
    Object result = handler.apply(params);
    return result == null ? 0L : (long) result;
  }

  @Override
  public long getResponseTime() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, 3);
    Object result = handler.apply(params);
    return result == null ? 0L : (long) result;
  }

  @Override
  public long getDownloadTime() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, 5);
    Object result = handler.apply(params);
    return result == null ? 0L : (long) result;
  }

  @Override
  public long getUploadTime() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    // Id 6 pairs with case 6 in apply; changing one side alone makes getUploadTime read another
    // metric.
    params.put(0, 6);
    Object result = handler.apply(params);
    return result == null ? 0L : (long) result;
  }

  @Override
  public long getWaitTime() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, 8);
    Object result = handler.apply(params);
    return result == null ? 0L : (long) result;
  }

  @Override
  public long getBytesRead() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, 7);
    Object result = handler.apply(params);
    return result == null ? 0L : (long) result;
  }

  @Override
  public Object apply(Object message) {
    SparseArray<Object> params = (SparseArray<Object>) message;
    // The message must be a SparseArray with an Integer in slot 0; every id except -6 needs a set
    // delegate.
    int id = (int) params.get(0);
    switch (id) {
      case 2:
        return delegate.getDnsTime();
      case 9:
        return delegate.getConnectTime();
      case 1:
        return delegate.getTotalTime();
      case 4:
        return delegate.getRequestTime();
      case 3:
        return delegate.getResponseTime();
      case 5:
        return delegate.getDownloadTime();
      case 6:
        return delegate.getUploadTime();
      case 8:
        return delegate.getWaitTime();
      case 7:
        return delegate.getBytesRead();
      case -6:
        // Records the peer proxy announced by the other side's constructor.
        lastResult = params.get(1);
        return null;
    }
    // Unknown ids answer null, which the getters turn into 0.
    return null;
  }
}
