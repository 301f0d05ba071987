/*
 * WebChromeClient for ad pages that treats console output as a command channel: a console message
 * that parses as a URI with one particular scheme goes to SchemeHandler with the shared AdContext.
 * JavaScript alert, confirm, prompt and before-unload dialogs are offered to AiChatModel under
 * kind codes 1 to 4 and are confirmed when it claims them. Progress goes to an optional
 * ProgressListener, which also gets one page-loaded signal once progress passes 90.
 */
package com.lorradex.webbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorradex.context.AdContext;
import com.lorradex.manager.AdManager;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AiChatModel;
import com.lorradex.bridge4.SchemeHandler;
import com.lorradex.stats2.ProgressListener;

@Metadata2(value={0,1,700,45})
public class JsChromeClient extends WebChromeClient {

    public ProgressListener listener;

    // Guards onPageLoaded so it fires once per climb above 90; reset whenever progress reports 90
    // or less.
    private boolean pageLoadedNotified;
  
    public static final String TAG = "WebChromeClient";

    public JsChromeClient(AdContext env) {
      ctxRef = env;
    }
    
    public JsChromeClient(AdContext env,ProgressListener progressListener) {
      ctxRef = env;
      this.listener = progressListener;
    }
      
    public final AdContext ctxRef;
    
    private boolean handleScheme(String message){
      // Runs on every non-empty console message, before the scheme is checked.
      AdManager.getInstance().initialize();
        try{
          Uri request=Uri.parse(message);
          // A message with no scheme makes getScheme return null, so this throws; the catch turns
          // that and any parse error into false.
          String scheme=request.getScheme().toLowerCase();
          if(!"bytedance".equals(scheme)){
            return false;
          }
          SchemeHandler.handle(request,ctxRef);
          return true;
        }
        catch(Exception e){}
        return false;
    }
  
    @Override
    public void onConsoleMessage(String message, int line, String sourceID) {
        if (!TextUtils.isEmpty(message)) {
            handleScheme(message);
        }
        // This older overload always passes the message on to the base class, matched or not.
        super.onConsoleMessage(message, line, sourceID);
    }
  
  
  @Override
  public boolean onConsoleMessage(ConsoleMessage messageObj){
    if(messageObj!=null&&!TextUtils.isEmpty(messageObj.message())){
      boolean handled=handleScheme(messageObj.message());
      if(handled){
        // Returning true skips the base implementation for matched messages.
        return true;
      }
    }
    return super.onConsoleMessage(messageObj);
  }
  
    /*
     * 当前网页中调用了js的alert()函数
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult res){
        
        boolean handled= AiChatModel.handleJsDialog(ctxRef,1,message);
        if(handled){
            // Confirming closes the dialog as if OK were pressed; returning false lets the WebView
            // show its default dialog.
            res.confirm();
            return true;
        }
        return false;
    }
    // 当前网页中调用了js的confirm()函数，包含确定和取消按钮
    @Override
    public boolean onJsConfirm(WebView view,String url,String message,JsResult res){
        boolean handled=AiChatModel.handleJsDialog(ctxRef,2,message);
        
        if(handled){
            res.confirm();
            return true;
        }
  
        return false;
    }
    /*
     * 当前网页调用了js的prompt()函数，包含一个提示文本框和一个输入框
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String value, JsPromptResult res){
        boolean handled=AiChatModel.handleJsDialog(ctxRef,3,message);
        
        if(handled){
            res.confirm();
            return true;
        }
        return false;
    }
    /*
     * 页面卸载前的确认对话框
     */
    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult res){
        boolean handled=AiChatModel.handleJsDialog(ctxRef,4,message);
        if(handled){
            res.confirm();
            return true;
        }
        return false;
    }
    @Override
    public Bitmap getDefaultVideoPoster(){
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback){
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        if(this.listener!=null){
            this.listener.onProgressChanged(view,newProgress);
        }
        
      // Example: progress 40, 95, 100 fires onPageLoaded once at 95; a later 30 then 91 fires it
      // again. With no listener the flag stays false.
      if(newProgress<=90){
        pageLoadedNotified=false;
      }else if(!pageLoadedNotified&&this.listener!=null){
        pageLoadedNotified=true;
        this.listener.onPageLoaded(view);
      }
     
    }
}
