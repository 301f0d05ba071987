package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.CyveNia;

/**
 * Binding whose only handle is the root CyveNia, which getRoot returns unchanged.
 */
public final class ItemCheckboxWithTextBinding implements ViewBinding {
  @NonNull
  public final CyveNia root;

  private ItemCheckboxWithTextBinding(@NonNull CyveNia root, @NonNull CyveNia checkboxButton) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
