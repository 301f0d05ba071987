/*
 * Inflates the used-bill card item, whose only looked-up child is info_layout, and exposes it as
 * an IncludeCardsItemBinding so the nested layout's views come through infoLayout. inflate binds
 * that child once found, or logs the missing id's resource name and returns null. The
 * three-argument overload reuses inflate and optionally adds the root to a parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemCardsBillUsedBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final IncludeCardsItemBinding infoLayout;

  private ItemCardsBillUsedBinding(@NonNull CardFrameLayout rootView,
      @NonNull IncludeCardsItemBinding infoLayout) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemCardsBillUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_cards_bill_used, parent, false);
    int id;
    missingId: {
      id = R.id.info_layout;
      // Fetched as a generic View; the nested binding, not this class, resolves the included
      // layout's own children.
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      // Reached only when infoLayout is non-null, since the break above exits the block first.
      IncludeCardsItemBinding binding_infoLayout = IncludeCardsItemBinding.bind(infoLayout);

      // The cast assumes the layout's root element is a CardFrameLayout.
      return new ItemCardsBillUsedBinding((CardFrameLayout) rootView, binding_infoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemCardsBillUsedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemCardsBillUsedBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read infoLayout under the name cardsItemContentLayout. */
  @NonNull
  public IncludeCardsItemBinding getCardsItemContentLayout() {
    return infoLayout;
  }
}
