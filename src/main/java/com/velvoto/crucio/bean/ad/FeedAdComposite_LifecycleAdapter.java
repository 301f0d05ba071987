/*
 * Passes ON_DESTROY to FeedAdComposite.onDestroy, handing it the LifecycleOwner, unless a present
 * logger declines "destroy". Every other event and onAny calls are dropped.
 */
package com.velvoto.crucio.bean.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FeedAdComposite_LifecycleAdapter implements GeneratedAdapter {
  final FeedAdComposite composite;

  FeedAdComposite_LifecycleAdapter(FeedAdComposite composite) {
    this.composite = composite;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("destroy", 1)) {
        composite.onDestroy(owner);
      }
      return;
    }
  }
}
