/*
 * Turns internal ad events into calls on a QYBannerEventListener, always on the main thread.
 * onEvent may run on any thread and posts a message whose what is the event code. EventHandler,
 * bound to the main Looper, finds the dispatcher through a weak reference and calls the matching
 * listener method. Failure messages carry their error as the message object.
 */
package com.talnobex.qy.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.ads.banner.QYBannerEventListener;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.settings.AdErrorWrapper;

import java.lang.ref.WeakReference;

/**
 * Banner广告事件分发器
 * 负责将内部广告事件转换为外部监听器回调
 */
public class BannerEventDispatcher implements AdEventListener {
    
    /**
     * The handler is created in the constructor, and every send below is guarded in case it has
     * been cleared.
     */
    public EventHandler handler;
    public QYBannerEventListener listener;
    /**
     * The latest failure. Each 102 message also carries its own error, so two 102s that arrive
     * before the handler runs each report their own error.
     */
    public AdError2 lastError;
    
    public BannerEventDispatcher(QYBannerEventListener listener) {
        this.listener = listener;
        handler = new EventHandler(this);
    }
    
    @Override
    public void onEvent(AdResponse response) {
        // Null responses are ignored, as are types not listed, such as 100.
        if (response == null) {
            return;
        }
        
        switch (response.getType()) {
            case 101:    // 广告加载成功
                if (handler != null) {
                    handler.sendEmptyMessage(101);
                }
                break;
                
            case 102:  // 广告失败
                lastError = response.getError();
                if (handler != null) {
                    // The handler reads the error from msg.obj, not from lastError, so a later
                    // failure cannot overwrite an earlier queued one.
                    handler.sendMessage(handler.obtainMessage(102, lastError));
                }
                break;
                
            case 105:     // 广告点击
                if (handler != null) {
                    handler.sendEmptyMessage(105);
                }
                break;
                
            case 104:    // 广告曝光
                if (handler != null) {
                    handler.sendEmptyMessage(104);
                }
                break;
                
            case 106:     // 广告关闭
                if (handler != null) {
                    handler.sendEmptyMessage(106);
                }
                break;
        }
    }
    
    /**
     * Banner广告事件处理Handler
     */
    public static class EventHandler extends Handler {
        
        /**
         * The reference is weak, so a queued message does not keep the dispatcher, and through it
         * the listener, alive. Once the dispatcher is collected, pending messages are silently
         * dropped.
         */
        public WeakReference<BannerEventDispatcher> ownerRef;
        
        public EventHandler(BannerEventDispatcher owner) {
            // Binding to the main Looper makes listener callbacks run on the UI thread no matter
            // which thread posted the event.
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<>(owner);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            if (ownerRef == null) {
                return;
            }
            
            BannerEventDispatcher dispatcher = ownerRef.get();
            if (dispatcher == null) {
                return;
            }
            
            switch (msg.what) {
                case 101:
                    // 广告加载成功
                    if (dispatcher.listener != null) {
                        dispatcher.listener.onADReceive();
                    }
                    break;
                    
                case 102:
                    // 广告失败
                    if (dispatcher.listener != null) {
                        // A missing or wrongly typed obj falls back to a new empty AdError2, so
                        // the wrapper passed to onADFailed always holds an error.
                        AdError2 error = msg.obj instanceof AdError2 ? (AdError2) msg.obj : null;
                        if (error == null) {
                            error = new AdError2();
                        }
                        
                        dispatcher.listener.onADFailed(new AdErrorWrapper(error));
                    }
                    break;
                    
                case 105:
                    // 广告点击
                    if (dispatcher.listener != null) {
                        dispatcher.listener.onADClicked();
                    }
                    break;
                    
                case 104:
                    // 广告曝光
                    if (dispatcher.listener != null) {
                        dispatcher.listener.onADExposed();
                    }
                    break;
                    
                case 106:
                    // 广告关闭
                    if (dispatcher.listener != null) {
                        dispatcher.listener.onClosed();
                    }
                    break;
            }
        }
    }
    
    @Override
    public void setEventListener(AdEventListener listener) {
        // 不需要设置子监听器
    }
}
