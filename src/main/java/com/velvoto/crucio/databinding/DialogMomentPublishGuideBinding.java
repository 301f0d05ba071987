/*
 * Wraps the moment-publish guide dialog's root RelativeLayout; bind looks up no children and only
 * casts the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import unnamed.Logger2;

public final class DialogMomentPublishGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  private DialogMomentPublishGuideBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMomentPublishGuideBinding bind(@NonNull View rootView) {
    // A null root is logged under the message rootView and yields null rather than a binding; a
    // root that is not a RelativeLayout makes the cast below throw ClassCastException.
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }
    return new DialogMomentPublishGuideBinding((RelativeLayout) rootView);
  }
}
