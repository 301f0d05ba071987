package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root; the TextView passed to the constructor is dropped.
 */
public final class ActivitySnsBindBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ActivitySnsBindBinding(@NonNull FrameLayout rootView, @NonNull TextView view) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
