/*
 * Receives each ActionUrl that ShakeSensorHelper emits when a gesture is detected.
 */
package com.talnobex.ixvovo.openadsdk.shake2;

public interface ActionListener {
   void onAction(ActionUrl actionUrl);
}
