/*
 * Ties a UgcDialogEditorEventProcessor to the started state of its lifecycle owner. ON_START calls
 * registerEvent and ON_STOP calls unregisterEvent, so the processor stays registered while the
 * screen is visible, even when it is paused. Every other event is ignored.
 */
package com.velvoto.crucio.ui.ugc.dialogeditor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UgcDialogEditorEventProcessor_LifecycleAdapter implements GeneratedAdapter {
  final UgcDialogEditorEventProcessor presenter;

  UgcDialogEditorEventProcessor_LifecycleAdapter(UgcDialogEditorEventProcessor presenter0) {
    this.presenter = presenter0;
  }

  @Override
  public void callMethods(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event,
      boolean onAny, @Nullable MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // The library also calls this with onAny true for each event, and this processor has no
    // any-event handler, so that pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Event.ON_START) {
      // A shared logger's approveCall skips a method already approved for this event.
      if (!hasLogger || logger.approveCall("registerEvent", 1)) {
        presenter.registerEvent();
      }
      return;
    }
    if (event == Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("unregisterEvent", 1)) {
        presenter.unregisterEvent();
      }
      return;
    }
  }
}
