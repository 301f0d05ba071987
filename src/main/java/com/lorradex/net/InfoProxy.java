/*
 * Adapts AppInfo to a Function message channel. A handler-side proxy implements every getter by
 * sending its AppInfo id in slot 0 to the handler and mapping a null reply to an empty string, 0,
 * false or null; its getters never read a delegate. A delegate-side proxy answers those messages
 * in apply by calling the local AppInfo. Timing data crosses as a TimingProxy on both ends, and
 * both constructors send message -6 so the peer records this proxy.
 */
package com.lorradex.net;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.io.File;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 1161, 64})
public class InfoProxy implements AppInfo, Function {

  public volatile AppInfo delegate;
  public volatile Function handler;

  // Peer proxy registered through message -6
  public Object lastResult;

  // Only a delegate that is itself a Function is told about this proxy; a plain AppInfo gets no -6
  // message.
  public InfoProxy(AppInfo delegate) {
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

  public InfoProxy(Function handler) {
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
  public JSONObject getJson() {
    // With no handler each getter returns its default at once; here that default is null.
    if (handler == null) {
      return null;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_JSON);
    Object result = handler.apply(params);
    return (JSONObject) result;
  }

  @Override
  public File getCacheDir() {
    if (handler == null) {
      return null;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_CACHE_DIR);
    Object result = handler.apply(params);
    return (File) result;
  }

  @Override
  public String getToken() {
    if (handler == null) {
      return "";
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_TOKEN);
    Object result = handler.apply(params);
    // A null reply becomes an empty string, so callers never see null from getToken.
    return result == null ? "" : (String) result;
  }

  @Override
  public String getChannel() {
    if (handler == null) {
      return "";
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_CHANNEL);
    Object result = handler.apply(params);
    return result == null ? "" : (String) result;
  }

  @Override
  public long getTimestamp() {
    if (handler == null) {
      return 0L;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_TIMESTAMP);
    Object result = handler.apply(params);
    // The cast needs the reply to be a Long, which apply produces by boxing
    // delegate.getTimestamp(); a null reply maps to 0.
    return result == null ? 0L : (long) result;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    // Equality and hash follow the wrapped target, handler first, falling back to identity when
    // neither is set.
    Object value = handler != null ? handler : delegate;
    return value == null ? this == o : o.equals(value);
  }

  @Override
  public int hashCode() {
    Object o = handler != null ? handler : delegate;
    return o == null ? super.hashCode() : o.hashCode();
  }

  @Override
  public int getVersionCode() {
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_VERSION_CODE);
    // Checks the handler inline instead of returning early, with the same result: no handler or a
    // null reply gives 0.
    Object result = handler == null ? null : handler.apply(params);
    return result == null ? 0 : (int) result;
  }

  @Override
  public String getAppId() {
    if (handler == null) {
      return "";
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_APP_ID);
    Object result = handler.apply(params);
    return result == null ? "" : (String) result;
  }

  @Override
  public String getString(String key) {
    if (handler == null) {
      return "";
    }
    SparseArray<Object> params = new SparseArray<>();
    com.badlogic.gdx.math.d.l(AppInfo.GET_STRING, params, 0, 1, key);
    Object result = handler.apply(params);
    return result == null ? "" : (String) result;
  }

  @Override
  public String getStringOr(String key, String defVal) {
    if (handler == null) {
      // Without a handler this returns an empty string, not defVal; defVal is only sent to the
      // remote side.
      return "";
    }
    SparseArray<Object> params = new SparseArray<>();
    com.badlogic.gdx.math.d.l(AppInfo.GET_STRING_OR, params, 0, 1, key);
    // The default goes in slot 2, where apply case GET_STRING_OR reads it.
    params.put(2, defVal);
    Object result = handler.apply(params);
    return result == null ? "" : (String) result;
  }

  @Override
  public byte[] getRawData() {
    if (handler == null) {
      return null;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_RAW_DATA);
    Object result = handler.apply(params);
    return (byte[]) result;
  }

  @Override
  public Map<String, String> getHeaders() {
    if (handler == null) {
      return null;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_HEADERS);
    Object result = handler.apply(params);
    return (Map<String, String>) result;
  }

  @Override
  public RequestStats getTiming() {
    if (handler == null) {
      return null;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_TIMING);
    Object result = handler.apply(params);
    // The reply is the Function built in the GET_TIMING case of apply, so it is wrapped in a
    // handler-side TimingProxy to regain the RequestStats interface.
    return result == null ? null : new TimingProxy((Function) result);
  }

  @Override
  public String getName() {
    if (handler == null) {
      return "";
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_NAME);
    Object result = handler.apply(params);
    return result == null ? "" : (String) result;
  }

  @Override
  public boolean isDebug() {
    if (handler == null) {
      return false;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.IS_DEBUG);
    Object result = handler.apply(params);
    // A null reply counts as false.
    return result == null ? false : (boolean) result;
  }

  @Override
  public Throwable getError() {
    if (handler == null) {
      return null;
    }
    SparseArray<Object> params = new SparseArray<>();
    params.put(0, AppInfo.GET_ERROR);
    Object result = handler.apply(params);
    return (Throwable) result;
  }

  @Override
  public Object apply(Object message) {
    // Unlike ClientProxy.apply there are no checks here: the message must be a SparseArray with an
    // Integer id in slot 0, and every id other than -6 needs a set delegate.
    SparseArray<Object> params = (SparseArray<Object>) message;
    int id = (int) params.get(0);
    switch (id) {
      case GET_STRING:
        return delegate.getString((String) params.get(1));
      case GET_STRING_OR:
        return delegate.getStringOr((String) params.get(1), (String) params.get(2));
      case GET_VERSION_CODE:
        return delegate.getVersionCode();
      case GET_APP_ID:
        return delegate.getAppId();
      case GET_RAW_DATA:
        return delegate.getRawData();
      case GET_TIMESTAMP:
        return delegate.getTimestamp();
      case GET_HEADERS:
        return delegate.getHeaders();
      case GET_TIMING:
        RequestStats t = delegate.getTiming();
        // A non-null RequestStats is wrapped in a delegate-side TimingProxy so it crosses as a
        // Function; null passes through unchanged.
        return t == null ? t : new TimingProxy(t);
      case GET_JSON:
        return delegate.getJson();
      case GET_CHANNEL:
        return delegate.getChannel();
      case GET_NAME:
        return delegate.getName();
      case IS_DEBUG:
        return delegate.isDebug();
      case GET_CACHE_DIR:
        return delegate.getCacheDir();
      case GET_TOKEN:
        return delegate.getToken();
      case GET_ERROR:
        return delegate.getError();
      case -6:
        // Records the peer proxy sent by a constructor on the other side.
        lastResult = params.get(1);
        return null;
    }
    // Unknown ids answer null, which the getters map to their defaults.
    return null;
  }
}
