/*
 * Object exposed to page JavaScript through @JavascriptInterface methods; most return empty
 * strings or do nothing, and only initRenderFinish acts, forwarding to the RenderFinishCallback
 * given at construction.
 */
package com.lorradex.webbridge;

import android.webkit.JavascriptInterface;

import com.lorradex.jsapi.IJsBridge;
import com.lorradex.meta.Metadata2;
import com.lorradex.thread.ThreadUtils;

@Metadata2(value={0,1,700,32})
public class JsBridge implements IJsBridge {

  
  public JsBridge(RenderFinishCallback cb){
    renderListener = cb;
  }
  
  // May be null; initRenderFinish then posts a task that does nothing.
  public final RenderFinishCallback renderListener;
  
  @Override
  @JavascriptInterface
  public String appInfo(){
    // Page code gets an empty string, not null, from every getter in this bridge.
    return "";
  }
  
  @Override
  @JavascriptInterface
  public String adInfo(){
    return "";
  }
  
  @Override
  @JavascriptInterface
  public void renderDidFinish(String msg){}
  
  @Override
  @JavascriptInterface
  public String getData(String key){
    return "";
  }
  
  @Override
  @JavascriptInterface
  public void adAnalysisData(String s){}
  
  @Override
  @JavascriptInterface
  public String getTemplateInfo(){
    return "";
  }
  
  @Override
  @JavascriptInterface
  public void initRenderFinish(){
    // JavaScript interface calls arrive on a WebView background thread, so the callback is posted
    // to the main thread where view work is allowed.
    ThreadUtils.runOnMainThread(new Runnable(){
        @Override
        public void run(){
          if(renderListener!=null){
            renderListener.onRenderFinish();
          }
        }
      });
  }
  
  @Override
  @JavascriptInterface
  public void dynamicTrack(String s){}
  
  @Override
  @JavascriptInterface
  public void muteVideo(String s){}
  
  @Override
  @JavascriptInterface
  public void skipVideo(){}
  
  @Override
  @JavascriptInterface
  public void requestPauseVideo(String s){}
  
  @Override
  @JavascriptInterface
  public String getCurrentVideoState(){
    return "";
  }
  
  @Override
  @JavascriptInterface
  public void clickEvent(String s){}
  
  @Override
  @JavascriptInterface
  public void changeVideoState(String s){}
  
}
