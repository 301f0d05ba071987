/*
 * Calls destroy() on a FeedHuaweiAdComposite when its owner reaches ON_DESTROY. The call runs only
 * if there is no logger or the logger approves "destroy". Every other event and any onAny call is
 * ignored, so this composite gets no resume hook.
 */
package com.velvoto.crucio.bean.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FeedAdComposite_FeedHuaweiAdComposite_LifecycleAdapter implements GeneratedAdapter {
  final FeedAdComposite.FeedHuaweiAdComposite huaweiComposite;

  FeedAdComposite_FeedHuaweiAdComposite_LifecycleAdapter(FeedAdComposite.FeedHuaweiAdComposite huaweiComposite) {
    this.huaweiComposite = huaweiComposite;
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
        huaweiComposite.destroy();
      }
      return;
    }
  }
}
