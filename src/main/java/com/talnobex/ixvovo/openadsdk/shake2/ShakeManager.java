/*
 * Runs one shared shake detector and tells one callback when a shake happens. startShake replaces
 * any running ShakeSensorHelper with a new one set up from the stored ShakeInfo and gives it a
 * CallbackAdapter2 built around this manager. handleAction, which forwardAction calls, reacts only
 * to the shake URL. It notifies the callback and tears down the helper, so another startShake is
 * needed for the next shake. stopShake also clears the stored config.
 */
package com.talnobex.ixvovo.openadsdk.shake2;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.log.SdkLogger;

import java.lang.ref.WeakReference;

import unnamed.CallbackAdapter2;

public class ShakeManager {

   /**
    * Created when the class loads, so getInstance always returns this same object.
    */
   public static final ShakeManager adInfo = new ShakeManager();
   public Context appContext;
   public ShakeSensorHelper sensorHelper;
   public ShakeInfo config;
   public WeakReference<AdInfo2> callbackRef;

   public static ShakeManager getInstance() {
      return adInfo;
   }

   public void startShake(Context context, AdInfo2 callback) {
      if (context != null && callback != null) {
         SdkLogger.logDebug("ShakeManager", "startShake 摇一摇开始");
         this.appContext = context.getApplicationContext();
         // Held weakly, so this manager does not keep the caller alive; if the caller is
         // collected, a shake is still detected but nobody is notified.
         this.callbackRef = new WeakReference<>(callback);
         // The previous helper stops receiving sensor events before it is replaced.
         if (this.sensorHelper != null) {
            this.sensorHelper.unregister();
         }
         this.sensorHelper = new ShakeSensorHelper(ShakeSensorHelper.InteractType.SHAKE, this.appContext, 0);
         // The config must be set before start; with a null config the helper only logs an error
         // and keeps its defaults.
         this.sensorHelper.setConfig(this.config);
         this.sensorHelper.setListener(new CallbackAdapter2(this, (byte)15));
         this.sensorHelper.start();
      } else {
         SdkLogger.logWarn("ShakeManager", new String[]{"startShake: context or callback is null"});
      }

   }

   public void pauseShake() {
      SdkLogger.logDebug("ShakeManager", "pauseShake 摇一摇暂停");
      if (this.sensorHelper != null) {
         this.sensorHelper.pause();
      }

   }

   public void resumeShake() {
      SdkLogger.logDebug("ShakeManager", "resumeShake 摇一摇恢复");
      if (this.sensorHelper != null) {
         this.sensorHelper.resume();
      }

   }

   public void setConfig(ShakeInfo shakeInfo) {
      this.config = shakeInfo;
   }

   public boolean hasConfig() {
      return this.config != null;
   }

   public void setThreshold(float i) {
      // Does nothing until setConfig has supplied a ShakeInfo.
      if (this.config != null) {
         // Zero, negative values and NaN fall back to 13: setThreshold(0) stores 13, while
         // setThreshold(18) stores 18.
         if (!(i > 0.0F)) {
            i = 13.0F;
         }

         this.config.setThreshold(i);
         if (this.sensorHelper != null) {
            // Reapplies the config so a running helper picks up the new threshold.
            this.sensorHelper.setConfig(this.config);
         }
      }

   }

   public void stopShake() {
      SdkLogger.logDebug("ShakeManager", "stopShake 摇一摇停止");
      if (this.sensorHelper != null) {
         this.sensorHelper.unregister();
         this.sensorHelper = null;
      }

      this.callbackRef = null;
      // With the config cleared, hasConfig returns false and setThreshold does nothing until
      // setConfig runs again.
      this.config = null;
   }

   private void handleAction(ActionUrl url) {
      // getUrl marks the ActionUrl consumed; any other URL is ignored.
      if ("AdSensorHelper://ON_SHAKE".equals(url.getUrl())) {
         this.notifyShake();
      }

   }

   private void notifyShake() {
      SdkLogger.logDebug("ShakeManager", "onShake 摇一摇触发");
      AdInfo2 callback = this.callbackRef != null ? this.callbackRef.get() : null;
      if (callback != null) {
         callback.onShakeDetected();
      }

      // The helper is released after the first shake, so detection stops until startShake runs
      // again.
      if (this.sensorHelper != null) {
         this.sensorHelper.unregister();
         this.sensorHelper = null;
      }

      this.callbackRef = null;
   }

   /**
    * Static entry point that gives outside code access to the private handleAction.
    */
   public static void forwardAction(ShakeManager shakeManager, ActionUrl actionUrl) {
      shakeManager.handleAction(actionUrl);
   }
}
