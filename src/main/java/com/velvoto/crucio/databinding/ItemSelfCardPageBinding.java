/*
 * Inflates the self card page item, binding a done button and an included card-info section whose
 * own children are bound by IncludeCardsItemBinding. The two-argument inflate checks both ids and
 * returns null at the first missing one; the three-argument form wraps it and can add the root to
 * parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemSelfCardPageBinding implements ViewBinding {
  public final CardFrameLayout rootView;

  public final SkyStateButton doneView;

  public final IncludeCardsItemBinding infoLayout;

  private ItemSelfCardPageBinding(CardFrameLayout rootView,
      SkyStateButton doneView, IncludeCardsItemBinding infoLayout) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.infoLayout = infoLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSelfCardPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_self_card_page, parent, false);
    int id;
    missingId: {
      id = R.id.done_view;
      SkyStateButton doneView = ViewBindings.findChildViewById(root, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      // The include is first found as a plain View, since only its presence is checked here. Its
      // inner views are left to IncludeCardsItemBinding.bind.
      View infoLayout = ViewBindings.findChildViewById(root, id);
      if (infoLayout == null) {
        break missingId;
      }
      // Binding the include runs only after the null check, so bind never receives null from this
      // path.
      IncludeCardsItemBinding binding_infoLayout = IncludeCardsItemBinding.bind(infoLayout);

      return new ItemSelfCardPageBinding((CardFrameLayout) root, doneView, binding_infoLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  public static ItemSelfCardPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemSelfCardPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
