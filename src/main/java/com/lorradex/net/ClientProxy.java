/*
 * Adapts an HttpClient to a Function-based message channel in both directions. A proxy built on a
 * local client forwards send directly, while one built on a Function packs the request into a
 * SparseArray under message id 1 and wraps any reply in ResultProxy. On the receiving side apply
 * answers id 1 by calling send, -5 by returning the wrapped target, -4 by switching to a new
 * remote handler and -6 by recording the peer proxy. Both constructors send -6 to their peer so
 * each side learns its counterpart.
 */
package com.lorradex.net;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.Map;
import java.util.function.Function;

@Metadata2(value = {0, 1, 1161, 43})
public class ClientProxy implements HttpClient, Function {

  public volatile HttpClient delegate;
  public volatile Function handler;

  // Peer proxy registered through message -6
  public Object lastResult;

  public ClientProxy(HttpClient delegate) {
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

  public ClientProxy(Function handler) {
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
  public HttpResponse send(String url, byte[] formData, Map<String, String> headers, String contentType, String charset, int method) {
    HttpClient delegate = this.delegate;
    if (delegate != null) {
      return delegate.send(url, formData, headers, contentType, charset, method);
    }
    SparseArray<Object> params = new SparseArray<>();
    com.badlogic.gdx.math.d.l(1, params, 0, 1, url);
    // Slots 1 to 6 follow the order in which apply case 1 reads them back.
    params.put(2, formData);
    params.put(3, headers);
    params.put(4, contentType);
    params.put(5, charset);
    params.put(6, method);
    Function handler = this.handler;
    // With neither a delegate nor a handler set, send returns null.
    Object result = handler == null ? null : handler.apply(params);
    return result == null ? null : new ResultProxy((Function) result);
  }

  @Override
  public Object apply(Object params) {
    // Every message, including -4 and -6, is ignored once no local delegate remains.
    if (delegate == null) {
      return null;
    }
    if (params instanceof SparseArray) {
      SparseArray<Object> p = (SparseArray<Object>) params;
      Object t;
      t = p.get(0);
      if (t instanceof Integer) {

        int flag = (int) t;
        switch (flag) {
          case 1:
            return send((String) p.get(1), (byte[]) p.get(2), (Map<String, String>) p.get(3), (String) p.get(4), (String) p.get(5), (int) p.get(6));
          case -5:
            // Returns the wrapped target
            return delegate != null ? delegate : handler;
          case -4: {
            // Switches from the local delegate to a remote handler
            Function function = (Function) p.get(1);
            if (function != null) {
              // The handler is assigned before the delegate is cleared, so a concurrent send that
              // finds the delegate null already reads the new handler.
              handler = function;
              delegate = null;
            }
            break;
          }
          case -6:
            lastResult = p.get(1);
            break;
        }
      }
    }
    return null;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    // Equality and hash use the wrapped target, handler first, and fall back to identity when
    // neither is set.
    Object value = handler != null ? handler : delegate;
    return value == null ? this == o : o.equals(value);
  }

  @Override
  public int hashCode() {
    Object o = handler != null ? handler : delegate;
    return o == null ? super.hashCode() : o.hashCode();
  }

}
