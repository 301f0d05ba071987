/*
 * Calls UgcDetailPresenter.onResume each time its lifecycle owner resumes, including on return
 * from another screen. All other events are ignored.
 */
package com.velvoto.crucio.ui.ugc.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UgcDetailPresenter_LifecycleAdapter implements GeneratedAdapter {
  final UgcDetailPresenter presenter;

  UgcDetailPresenter_LifecycleAdapter(UgcDetailPresenter presenter0) {
    this.presenter = presenter0;
  }

  @Override
  public void callMethods(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event,
      boolean onAny, @Nullable MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Event.ON_RESUME) {
      // If a shared logger has already approved onResume for this event, the call is skipped, so
      // the presenter is not resumed twice.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        presenter.onResume();
      }
      return;
    }
  }
}
