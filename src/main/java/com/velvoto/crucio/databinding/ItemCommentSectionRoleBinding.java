/*
 * Wraps one TextView that serves as the whole root, with no child fields; getRoot hands it back
 * typed as TextView.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCommentSectionRoleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCommentSectionRoleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
