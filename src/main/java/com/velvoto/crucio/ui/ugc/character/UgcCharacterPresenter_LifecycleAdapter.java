/*
 * Maps lifecycle events onto UgcCharacterPresenter: ON_RESUME calls registerEvent, ON_PAUSE calls
 * unregisterEvent and ON_STOP calls stopEvent. A pause always comes before a stop, so leaving the
 * screen runs unregisterEvent first and then stopEvent, as two separate callbacks.
 */
package com.velvoto.crucio.ui.ugc.character;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UgcCharacterPresenter_LifecycleAdapter implements GeneratedAdapter {
  final UgcCharacterPresenter presenter;

  UgcCharacterPresenter_LifecycleAdapter(UgcCharacterPresenter presenter0) {
    this.presenter = presenter0;
  }

  @Override
  public void callMethods(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event,
      boolean onAny, @Nullable MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // The onAny pass is skipped because none of the three handlers listens to every event.
    if (onAny) {
      return;
    }
    if (event == Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("registerEvent", 1)) {
        presenter.registerEvent();
      }
      return;
    }
    if (event == Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("unregisterEvent", 1)) {
        presenter.unregisterEvent();
      }
      return;
    }
    if (event == Event.ON_STOP) {
      // ON_START, ON_CREATE and ON_DESTROY fall past this check and call nothing.
      if (!hasLogger || logger.approveCall("stopEvent", 1)) {
        presenter.stopEvent();
      }
      return;
    }
  }
}
