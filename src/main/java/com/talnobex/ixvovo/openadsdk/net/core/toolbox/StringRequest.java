/*
 * Defines a request whose response body is decoded into a String and handed to a listener.
 * parseNetworkResponse decodes the bytes with the charset named in the response headers and
 * attaches cache data parsed from those headers. deliverResponse then reads the listener under a
 * lock and calls it if one is set.
 */
package com.talnobex.ixvovo.openadsdk.net.core.toolbox;

import com.talnobex.ixvovo.openadsdk.net.core.NetworkResponse;
import com.talnobex.ixvovo.openadsdk.net.core.Request2;
import com.talnobex.ixvovo.openadsdk.net.core.Response2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class StringRequest extends Request2<String> {

   public final Object mLock = new Object();
   public Response2.Listener<String> mListener;
   public Map<String, String> mHeaders = new HashMap<>();

   public StringRequest(int method, String url, Response2.Listener<String> listener, Response2.ErrorListener errorListener) {
      super(method, url, errorListener);
      this.mListener = listener;
   }

   @Override
   public void deliverResponse(String response) {
      Response2.Listener<String> listener;
      // The listener is read under mLock but called outside it, so the callback runs without
      // holding the lock.
      synchronized(this.mLock) {
         listener = this.mListener;
      }

      if (listener != null) {
         listener.onResponse(response);
      }

   }

   @Override
   public Response2<String> parseNetworkResponse(NetworkResponse response) {
      String parsed;
      try {
         // If the charset from the headers is not supported, the catch decodes the bytes with the
         // platform default charset instead.
         parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      } catch (UnsupportedEncodingException e) {
         parsed = new String(response.data);
      }

      return Response2.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
   }

   @Override
   public Map<String, String> getHeaders() {
      // Returns the map itself, not a copy, so changes to mHeaders show up in later calls.
      return this.mHeaders;
   }
}
