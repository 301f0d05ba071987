/*
 * Inflates the expired-bill card item and wraps its single required child, the info_layout view,
 * in an IncludeCardsItemBinding so the included layout's own views are reachable through
 * infoLayout. inflate finds info_layout and binds it, or logs the resource name and returns null
 * if it is absent. The three-argument overload can attach the root to a parent.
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

public final class ItemCardsBillExpiredBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final IncludeCardsItemBinding infoLayout;

  private ItemCardsBillExpiredBinding(@NonNull CardFrameLayout rootView,
      @NonNull IncludeCardsItemBinding infoLayout) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemCardsBillExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_cards_bill_expired, parent, false);
    int id;
    missingId: {
      id = R.id.info_layout;
      // The included layout is located as a plain View because its children are bound next by
      // IncludeCardsItemBinding.bind rather than here.
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      // bind runs only after the null check, so it always receives the found view.
      IncludeCardsItemBinding binding_infoLayout = IncludeCardsItemBinding.bind(infoLayout);

      // Needs a CardFrameLayout as the layout's root element.
      return new ItemCardsBillExpiredBinding((CardFrameLayout) rootView, binding_infoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemCardsBillExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemCardsBillExpiredBinding binding = inflate(inflater, parent);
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
