/*
 * Declares the single send call that ClientProxy forwards or turns into message 1.
 */
package com.lorradex.net;

import java.util.Map;

public interface HttpClient{

  public HttpResponse send(String url, byte[] formData, Map<String, String> headers, String contentType, String charset, int method) ;
}
