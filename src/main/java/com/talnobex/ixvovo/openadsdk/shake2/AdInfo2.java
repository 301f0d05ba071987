/*
 * Callback that ShakeManager calls when a shake is detected.
 */
package com.talnobex.ixvovo.openadsdk.shake2;

public interface AdInfo2 {
   void onShakeDetected();
}
