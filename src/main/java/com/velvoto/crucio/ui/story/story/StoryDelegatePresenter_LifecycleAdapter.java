/*
 * Relays lifecycle events from a LifecycleOwner to a StoryDelegatePresenter. ON_RESUME calls
 * registerEvent and ON_PAUSE calls unregisterEvent, so registration lasts only while the owner is
 * resumed. Every other event is ignored.
 */
package com.velvoto.crucio.ui.story.story;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class StoryDelegatePresenter_LifecycleAdapter implements GeneratedAdapter {
  final StoryDelegatePresenter presenter;

  StoryDelegatePresenter_LifecycleAdapter(StoryDelegatePresenter presenter0) {
    this.presenter = presenter0;
  }

  @Override
  public void callMethods(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event,
      boolean onAny, @Nullable MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // The library also calls this with onAny true for each event, and this presenter has no
    // any-event handler, so that pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Event.ON_RESUME) {
      // A shared logger's approveCall skips a method already approved for this event, so it is not
      // run twice.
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
  }
}
