package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * The layout is a single CyveNia, so rootView and button both refer to the same object.
 */
public final class ItemSearchVideoPromotionLabelBinding implements ViewBinding {
  public final CyveNia rootView;

  public final CyveNia button;

  private ItemSearchVideoPromotionLabelBinding(CyveNia rootView,
      CyveNia button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSearchVideoPromotionLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // With attachToRoot false, the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.item_search_video_promotion_label, parent, false);
    // This check only covers a null inflate result. A root of the wrong type still throws at the
    // cast.
    if (root == null) {
      Logger2.error("rootView");
      return null;
    }

    // The same object is stored twice, as both root and button.
    CyveNia button = (CyveNia) root;

    return new ItemSearchVideoPromotionLabelBinding((CyveNia) root, button);
  }

  /** Callers read button under the name labelView. */
  public CyveNia getLabelView() {
    return button;
  }
}
