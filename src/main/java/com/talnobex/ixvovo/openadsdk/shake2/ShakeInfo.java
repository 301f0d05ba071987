/*
 * Holds shake settings: a force threshold, per-axis rotation thresholds for shake and for flip,
 * and a mode flag. ShakeSensorHelper copies these values into its own fields when a config is
 * applied.
 */
package com.talnobex.ixvovo.openadsdk.shake2;

public class ShakeInfo {

   /**
    * Defaults to 0; ShakeSensorHelper uses only values above 0, so 0 keeps its own 13.
    */
   public float threshold;
   public int shakeX = 35;
   public int shakeY = 35;
   public int shakeZ = 35;
   public int flipX = 35;
   public int flipY = 35;
   public int flipZ = 35;
   /**
    * When true, ShakeSensorHelper switches to its gyroscope-based shake mode.
    */
   public boolean enabled = false;

   public float getThreshold() {
      return this.threshold;
   }

   public void setThreshold(float threshold) {
      this.threshold = threshold;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public int getFlipY() {
      return this.flipY;
   }

   public int getFlipX() {
      return this.flipX;
   }

   public int getFlipZ() {
      return this.flipZ;
   }

   public int getShakeY() {
      return this.shakeY;
   }

   public int getShakeX() {
      return this.shakeX;
   }

   public int getShakeZ() {
      return this.shakeZ;
   }

   public boolean isEnabled() {
      return this.enabled;
   }
}
