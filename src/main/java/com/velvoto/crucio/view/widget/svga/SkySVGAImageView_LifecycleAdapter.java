/*
 * Relays lifecycle events from a LifecycleOwner to a SkySVGAImageView. Only ON_RESUME and ON_PAUSE
 * reach its onStateChanged, and only on the per-event pass, not the on-any pass.
 */
package com.velvoto.crucio.view.widget.svga;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SkySVGAImageView_LifecycleAdapter implements GeneratedAdapter {
   final SkySVGAImageView imageView;

   SkySVGAImageView_LifecycleAdapter(SkySVGAImageView receiver) {
      this.imageView = receiver;
   }

   public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
      boolean hasLogger = logger != null;
      if (!onAny) {
         if (event == Lifecycle.Event.ON_RESUME) {
            // When a MethodCallsLogger is supplied, its approveCall decides whether this call goes
            // ahead; with no logger the call always goes through.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
               this.imageView.onStateChanged(owner, event);
            }

            return;
         }

         if (event == Lifecycle.Event.ON_PAUSE && (!hasLogger || logger.approveCall("onPause", 1))) {
            this.imageView.onStateChanged(owner, event);
         }
      }

   }
}
