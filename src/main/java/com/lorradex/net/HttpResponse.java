/*
 * Declares response accessors; ClientProxy.send returns remote responses wrapped in ResultProxy.
 */
package com.lorradex.net;

public interface HttpResponse{

    public int getCode();
    public boolean isSuccess();
    public boolean isCached();

  public String getText();
  public byte[] getBody() ;
  public String getUrl();
  public Throwable getException();
}
