/*
 * Forwards the ON_PAUSE lifecycle event to AutoReadProcessor.pause(), so the processor is paused
 * each time its owner pauses. Every other event, and the onAny pass, is ignored.
 */
package com.velvoto.crucio.ui.story.story.tools;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AutoReadProcessor_LifecycleAdapter implements GeneratedAdapter {
  final AutoReadProcessor presenter;

  AutoReadProcessor_LifecycleAdapter(AutoReadProcessor presenter0) {
    this.presenter = presenter0;
  }

  @Override
  public void callMethods(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event,
      boolean onAny, @Nullable MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Event.ON_PAUSE) {
      // With a null logger the approveCall check is skipped and pause runs directly.
      if (!hasLogger || logger.approveCall("pauseAutoRead", 1)) {
        presenter.pause();
      }
      return;
    }
  }
}
