/*
 * Listens to the accelerometer and, in some modes, the gyroscope, and reports a detected shake to
 * an ActionListener as an ActionUrl. In mode 0, a shake is any accelerometer sample whose
 * magnitude exceeds shakeThreshold. In mode 1, gyroscope rates are integrated into angles, and a
 * shake needs one axis to turn past its threshold in both directions within shakeWindowMs.
 * setConfig should run before start, because registerSensors reads shakeMode to decide whether to
 * add the gyroscope. pause and resume only toggle the enabled flag, while unregister drops the
 * listener and the context, after which start can no longer register.
 */
package com.talnobex.ixvovo.openadsdk.shake2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.talnobex.ixvovo.openadsdk.log.SdkLogger;

import java.util.Arrays;

public class ShakeSensorHelper implements SensorEventListener {

   /**
    * Running angle per axis in radians, summed from gyroscope rate times elapsed seconds.
    */
   public final float[] gyroAngles = new float[3];
   /**
    * Angles as of the previous accepted gyroscope sample, used to get the change per sample.
    */
   public final float[] lastGyroAngles = new float[3];
   /**
    * Checked on every sensor event; false drops events without unregistering.
    */
   public boolean enabled;
   public SensorManager sensorManager;
   public Context appContext;
   /**
    * True only if every sensor needed by the current type and mode was found; while false, a later
    * start attempts registration again.
    */
   public boolean registered;
   public int flags;
   public ShakeSensorHelper.InteractType action;
   public ShakeInfo config;
   public ActionListener listener;
   /**
    * Magnitude in m/s² above which an accelerometer sample counts as a hit; gravity alone reads
    * about 9.8.
    */
   public float shakeThreshold = 13.0F;
   /**
    * Rotation in degrees per accepted gyroscope sample needed to record a turn on this axis.
    */
   public float flipThresholdX = 35.0F;
   public float flipThresholdY = 35.0F;
   public float flipThresholdZ = 35.0F;
   /**
    * 0 uses accelerometer magnitude only; 1 uses paired gyroscope turn times and also registers
    * the gyroscope.
    */
   public int shakeMode = 0;
   /**
    * How long, in milliseconds, a recorded turn stays valid, and the most that two opposite turns
    * may lie apart.
    */
   public int shakeWindowMs = 5000;
   /**
    * Elapsed-realtime milliseconds of the last accelerometer sample processed, used for
    * throttling.
    */
   public long lastAccelTime;
   /**
    * Event timestamp in nanoseconds of the previous gyroscope sample; 0 means no baseline yet.
    */
   public long lastGyroTime;
   // Last rotation time per axis and direction: x at 0-1, y at 2-3, z at 4-5.
   public final long[] angleTimestamps = new long[6];

   public void setListener(ActionListener listener) {
      this.listener = listener;
   }

   public void setConfig(ShakeInfo config) {
      this.config = config;
      // Applies at once, overwriting thresholds and possibly switching to mode 1.
      this.applyConfig();
   }

   public ShakeSensorHelper(ShakeSensorHelper.InteractType interactType, Context context, int flags) {
      this.action = interactType;
      this.appContext = context.getApplicationContext();
      this.flags = flags;
   }

   public void pause() {
      this.enabled = false;
   }

   public void resume() {
      this.enabled = true;
   }

   public void start() {
      this.enabled = true;
      this.registerSensors();
      // Clears angles and turn times left from an earlier run, so an old turn cannot pair with a
      // new one.
      this.reset();
   }

   private void registerSensors() {
      if (!this.registered && this.appContext != null) {
         // "sensor" is the SENSOR_SERVICE name.
         this.sensorManager = (SensorManager)this.appContext.getSystemService("sensor");
         if (this.sensorManager != null) {
            SdkLogger.logDebug("AdSensorHelper", "registerListener ... interactType = " + this.action);
            boolean success = true;
            if (this.action == ShakeSensorHelper.InteractType.SHAKE) {
               // Type 1 is the accelerometer; rate 3 is SENSOR_DELAY_NORMAL.
               Sensor accelerometer = this.sensorManager.getDefaultSensor(1);
               if (accelerometer != null) {
                  this.sensorManager.registerListener(this, accelerometer, 3);
               } else {
                  success = false;
               }

               if (this.shakeMode == 1) {
                  // Type 4 is the gyroscope, needed in mode 1 to record turns.
                  Sensor gyroscope = this.sensorManager.getDefaultSensor(4);
                  if (gyroscope != null) {
                     this.sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
                  } else {
                     success = false;
                  }
               }
            } else if (this.action == ShakeSensorHelper.InteractType.FLIP) {
               Sensor gyroscope = this.sensorManager.getDefaultSensor(4);
               if (gyroscope != null) {
                  this.sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
               } else {
                  success = false;
               }
            }

            this.registered = success;
         } else {
            SdkLogger.logError("AdSensorHelper", "registerListener ... sensorManager is null ");
         }
      } else {
         SdkLogger.logError("AdSensorHelper", "registerListener ... hasRegistered or context is null ");
      }

   }

   public void unregister() {
      if (this.sensorManager != null) {
         this.sensorManager.unregisterListener(this);
         this.sensorManager = null;
      }

      this.registered = false;
      this.enabled = false;
      this.appContext = null;
   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      // Events that arrive while paused are discarded and logged as errors.
      if (this.enabled && event != null && event.sensor != null) {
         int sensorType = event.sensor.getType();
         if (sensorType == 1) {
            this.handleAccelerometer(event);
         } else if (sensorType == 4) {
            this.forwardGyroscope(event);
         }
      } else {
         SdkLogger.logError("AdSensorHelper", "onSensorChanged ... enable or event or event.sensor is null ");
      }

   }

   private void forwardGyroscope(SensorEvent event) {
      this.handleGyroscope(event);
   }

   private void handleAccelerometer(SensorEvent event) {
      long now = SystemClock.elapsedRealtime();
      SdkLogger.logDebug("AdSensorHelper", "handleAccelerometerEvent : threshold = " + this.shakeThreshold + " , interactType = " + this.action);
      // Processes at most one sample per 30 ms: with lastAccelTime at 1000, samples at 1020 and
      // 1030 are skipped and one at 1031 is handled.
      if (now - this.lastAccelTime > 30L) {
         this.lastAccelTime = now;
         float x = event.values[0];
         float y = event.values[1];
         float z = event.values[2];
         // Vector magnitude: for example, (3, 4, 12) gives 13, which does not exceed the default
         // 13.
         float f = (float)Math.sqrt((x * x + y * y + z * z));
         SdkLogger.logDebug("AdSensorHelper", "handleAccelerometerEvent : force = " + f);
         if (Math.abs(f) > this.shakeThreshold) {
            // Records a hit for the mode 0 check in isShakeValid.
            this.lastShakeTime = now;
            this.onTrigger();
         }
      }

   }

   private void commitAngle(int index, long time) {
      this.angleTimestamps[index] = time;
   }

   private void handleGyroscope(SensorEvent event) {
      float[] angles = event.values;
      long timeNanos = event.timestamp;
      // The first sample only sets the baseline time, since there is no interval to measure yet.
      if (this.lastGyroTime == 0L) {
         this.lastGyroTime = timeNanos;
         SdkLogger.logError("AdSensorHelper", "handleAngleChange ... lastGyroscopeTimeInNanoMills is 0 ");
      } else {
         // Converts nanoseconds to seconds, so samples 20 ms apart give 0.02.
         float dt = (float)(timeNanos - this.lastGyroTime) * 1.0E-9F;
         // Only intervals in (0, 0.1] seconds are integrated; a gap or an out-of-order timestamp
         // just moves the baseline, so a long pause cannot produce a large angle jump.
         if (!(dt <= 0.0F) && !(dt > 0.1F)) {
            // Integrate angular velocity over the elapsed time.
            this.gyroAngles[0] += angles[0] * dt;
            this.gyroAngles[1] += angles[1] * dt;
            this.gyroAngles[2] += angles[2] * dt;
            // Change in degrees since the previous sample: 6 rad/s over 0.1 s adds 0.6 rad, about
            // 34.4 degrees, which is below the default 35.
            float dx = (float)Math.toDegrees((this.gyroAngles[0] - this.lastGyroAngles[0]));
            float dy = (float)Math.toDegrees((this.gyroAngles[1] - this.lastGyroAngles[1]));
            float dz = (float)Math.toDegrees((this.gyroAngles[2] - this.lastGyroAngles[2]));
            this.lastGyroAngles[0] = this.gyroAngles[0];
            this.lastGyroAngles[1] = this.gyroAngles[1];
            this.lastGyroAngles[2] = this.gyroAngles[2];
            long saveTime = SystemClock.elapsedRealtime();
            boolean isTrigger = false;
            if (Math.abs(dx) >= this.flipThresholdX) {
               // A positive turn goes to the odd slot of the axis and a negative turn to the even
               // slot.
               this.commitAngle(dx > 0.0F ? 1 : 0, saveTime);
               isTrigger = true;
            }

            if (Math.abs(dy) >= this.flipThresholdY) {
               this.commitAngle(dy > 0.0F ? 3 : 2, saveTime);
               isTrigger = true;
            }

            if (Math.abs(dz) >= this.flipThresholdZ) {
               this.commitAngle(dz > 0.0F ? 5 : 4, saveTime);
               isTrigger = true;
            }

            SdkLogger.logDebug("AdSensorHelper", "角度变化 x= " + dx + " , y = " + dy + " , z = " + dz + " 是否改变了 = " + isTrigger);
            if (isTrigger) {
               this.onTrigger();
            }

            this.lastGyroTime = timeNanos;
         } else {
            this.lastGyroTime = timeNanos;
            SdkLogger.logError("AdSensorHelper", "handleAngleChange ... dt is invalid ");
         }
      }

   }

   private void onTrigger() {
      if (this.action == ShakeSensorHelper.InteractType.SHAKE) {
         this.onShake();
      } else if (this.action == ShakeSensorHelper.InteractType.FLIP) {
         this.onFlip();
      }

   }

   private void onShake() {
      if (this.isShakeValid()) {
         SdkLogger.logDebug("AdSensorHelper", "handleShake! 摇动模式 = " + this.shakeMode);
         this.triggerAction("AdSensorHelper://ON_SHAKE");
      }
   }

   private void onFlip() {
   }

   private boolean isShakeValid() {
      if (this.action != ShakeSensorHelper.InteractType.SHAKE) {
         return false;
      } else if (this.shakeMode == 0) {
         // Accepts any hit since the last reset; resetShakeTimes after each trigger clears it.
         return this.lastShakeTime > 0L;
      } else if (this.shakeMode == 1) {
         // Old turns are dropped first, so only turns within shakeWindowMs of now can pair up.
         this.pruneOldTimestamps();
         SdkLogger.logDebug("AdSensorHelper", "isTrigger 打印 angle array = " + Arrays.toString(this.angleTimestamps));
         return this.isShakeDetected();
      } else {
         return false;
      }
   }

   private void triggerAction(String value) {
      this.notifyListener(ActionUrl.create(value));
      // Clears the hit and turn times after notifying, so the next shake has to build up from
      // scratch.
      this.resetShakeTimes();
   }

   private void notifyListener(ActionUrl url) {
      if (this.listener != null) {
         this.listener.onAction(url);
      }

   }

   private void pruneOldTimestamps() {
      long now = SystemClock.elapsedRealtime();

      for (int i = 0; i < this.angleTimestamps.length; ++i) {
         long timeAt = this.angleTimestamps[i];
         // Zero marks an empty slot and is skipped; at now = 12000, a turn at 6000 is 6000 ms old,
         // over 5000, and is cleared.
         if (timeAt > 0L && now - timeAt > this.shakeWindowMs) {
            this.angleTimestamps[i] = 0L;
         }
      }

   }

   // A shake needs both directions of one axis within the time window.
   private boolean isShakeDetected() {
      for (int i = 0; i < this.angleTimestamps.length; i += 2) {
         long timeAt = this.angleTimestamps[i];
         long nextAt = this.angleTimestamps[i + 1];
         // For example, a negative x turn at 1000 and a positive one at 3500 are 2500 apart, under
         // 5000, so this returns true.
         if (timeAt > 0L && nextAt > 0L && Math.abs(timeAt - nextAt) < this.shakeWindowMs) {
            return true;
         }
      }

      return false;
   }

   public long lastShakeTime = 0L;

   private void reset() {
      Arrays.fill(this.gyroAngles, 0.0F);
      Arrays.fill(this.lastGyroAngles, 0.0F);
      this.lastAccelTime = SystemClock.elapsedRealtime();
      this.lastGyroTime = 0L;
      this.resetShakeTimes();
   }

   private void resetShakeTimes() {
      this.lastShakeTime = 0L;
      Arrays.fill(this.angleTimestamps, 0L);
   }

   private void applyConfig() {
      if (this.config == null) {
         SdkLogger.logError("AdSensorHelper", "setupConfig ... shakeInfo is null ");
      } else {
         // A threshold of 0 or less keeps the current value, 13 by default.
         if (this.config.getThreshold() > 0.0F) {
            this.shakeThreshold = this.config.getThreshold();
         }

         // The mode only moves to 1 here, so a later config with the flag false does not switch
         // back to 0.
         if (this.config.isEnabled()) {
            this.shakeMode = 1;
         }

         // SHAKE reads the shake angles and any other type reads the flip angles, into the same
         // three fields.
         if (this.action == ShakeSensorHelper.InteractType.SHAKE) {
            this.flipThresholdX = (float)this.config.getShakeX();
            this.flipThresholdY = (float)this.config.getShakeY();
            this.flipThresholdZ = (float)this.config.getShakeZ();
         } else {
            this.flipThresholdX = (float)this.config.getFlipX();
            this.flipThresholdY = (float)this.config.getFlipY();
            this.flipThresholdZ = (float)this.config.getFlipZ();
         }

         this.shakeWindowMs = 5000;
      }

   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   public static enum InteractType {
      SHAKE,
      FLIP;

      private InteractType() {
      }
   }
}
