/*
 * Relays only ON_DESTROY to a FeedTTAdComposite's destroy(), gated by the logger's approval when a
 * logger is present. ON_RESUME and all other events, and onAny calls, return without effect.
 */
package com.velvoto.crucio.bean.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FeedAdComposite_FeedTTAdComposite_LifecycleAdapter implements GeneratedAdapter {
  final FeedAdComposite.FeedTTAdComposite ttComposite;

  FeedAdComposite_FeedTTAdComposite_LifecycleAdapter(FeedAdComposite.FeedTTAdComposite ttComposite) {
    this.ttComposite = ttComposite;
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
        ttComposite.destroy();
      }
      return;
    }
  }
}
