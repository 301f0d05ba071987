/*
 * Forwards owner lifecycle events to a FeedGdtAdComposite. ON_DESTROY calls destroy() and
 * ON_RESUME calls resume(), each only when no MethodCallsLogger is given or the logger approves
 * the call. Calls with onAny set and all other events do nothing.
 */
package com.velvoto.crucio.bean.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FeedAdComposite_FeedGdtAdComposite_LifecycleAdapter implements GeneratedAdapter {
  final FeedAdComposite.FeedGdtAdComposite gdtComposite;

  FeedAdComposite_FeedGdtAdComposite_LifecycleAdapter(FeedAdComposite.FeedGdtAdComposite gdtComposite) {
    this.gdtComposite = gdtComposite;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // A null logger skips the approval check, so destroy() runs on every ON_DESTROY dispatched
      // here.
      if (!hasLogger || logger.approveCall("destroy", 1)) {
        gdtComposite.destroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("resume", 1)) {
        gdtComposite.resume();
      }
      return;
    }
  }
}
