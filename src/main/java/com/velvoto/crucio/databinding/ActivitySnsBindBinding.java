package com.velvoto.crucio.databinding;

import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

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

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private ActivitySnsBindBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  /** The layout keeps no child views, so only its root is bound. */
  @NonNull
  public static ActivitySnsBindBinding bind(@NonNull View rootView) {
    return new ActivitySnsBindBinding((FrameLayout) rootView);
  }
}
