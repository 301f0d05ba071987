/*
 * Declares the application-info contract plus one integer message id per accessor; InfoProxy puts
 * these ids in slot 0 of a SparseArray to request each value across its Function channel.
 */
package com.lorradex.net;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public interface AppInfo{
  /**
   * Ids must stay distinct and agree on both ends, because InfoProxy.apply switches on them;
   * GET_STRING sends its key in slot 1, and GET_STRING_OR adds the default in slot 2.
   */
  public final static int GET_STRING = 4;
  public final static int GET_STRING_OR = 5;
  public final static int GET_VERSION_CODE = 1;
  public final static int GET_APP_ID = 2;
  public final static int GET_RAW_DATA = 6;
  public final static int GET_TIMESTAMP = 11;
  public final static int GET_HEADERS = 3;
  public final static int GET_TIMING = 8;
  public final static int GET_JSON = 7;
  public final static int GET_CHANNEL = 14;
  public final static int GET_NAME = 10;
  public final static int IS_DEBUG = 9;
  public final static int GET_CACHE_DIR = 12;
  public final static int GET_TOKEN = 15;
  public final static int GET_ERROR = 13;
  
  public JSONObject getJson();
  public File getCacheDir();
  public String getChannel();
  public long getTimestamp();
  public String getName();
  public boolean isDebug();
  public Throwable getError();
  String getString(String s);
  public String getToken();

  String getStringOr(String key, String defVal);
  public int getVersionCode();
  public String getAppId();
  public byte[] getRawData();
  public Map<String, String> getHeaders();
  public RequestStats getTiming();
}
