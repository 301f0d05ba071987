/*
 * Holds the ConstraintLayout root of a subscribe-success dialog and returns it from getRoot. The
 * constructor is private, so instances can come only from code inside this class.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogStorySubscribeSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  private DialogStorySubscribeSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView titleView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
