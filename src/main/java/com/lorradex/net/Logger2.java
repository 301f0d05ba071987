/*
 * Declares the logging and app-info callbacks that LoggerProxy carries across its message channel.
 */
package com.lorradex.net;

public interface Logger2{
  public void log(int priority, String tag, Throwable t);
  public void onAppInfo(AppInfo info);
}
