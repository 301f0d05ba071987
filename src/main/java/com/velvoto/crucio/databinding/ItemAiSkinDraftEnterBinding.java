/*
 * Inflates item_ai_skin_draft_enter, whose root must be a CardLinearLayout, and exposes only that
 * root. It still requires a CyveNia child with ID name_view; without it, the ID's resource name is
 * logged through Logger2.reportError and null is returned. The three-argument inflate calls the
 * two-argument one and can add the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAiSkinDraftEnterBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  private ItemAiSkinDraftEnterBinding(@NonNull CardLinearLayout rootView,
      @NonNull CyveNia nameView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiSkinDraftEnterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_skin_draft_enter, parent, false);
    int id;
    missingId: {
      id = R.id.name_view;
      // findChildViewById searches below root, so the lookup succeeds only if name_view is on a
      // descendant, not on the root itself.
      CyveNia nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      return new ItemAiSkinDraftEnterBinding((CardLinearLayout) root, nameView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiSkinDraftEnterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    ItemAiSkinDraftEnterBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
