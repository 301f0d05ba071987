/*
 * Holds a layout whose only view is its TagView root, exposed both as a final field and through
 * getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.TagView;

public final class ItemUgcEditorTagBinding implements ViewBinding {
  @NonNull
  public final TagView rootView;

  private ItemUgcEditorTagBinding(@NonNull TagView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
