/*
 * Inflates item_ai_skin_draft and binds its FrameLayout root with a SimpleDraweeView cover and
 * three TextViews for description, name and state. The two-argument inflate requires five
 * children, including a LinearLayout content_layout that the binding does not expose. If any is
 * missing, it logs the first missing ID's name and returns null. The three-argument inflate
 * delegates and optionally adds the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiSkinDraftBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView stateView;

  private ItemAiSkinDraftBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull SimpleDraweeView coverView,
      @NonNull TextView descView, @NonNull TextView nameView, @NonNull TextView stateView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.descView = descView;
    this.nameView = nameView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiSkinDraftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_skin_draft, parent, false);
    int id;
    // content_layout is checked first, so a layout lacking it fails before any of the other four
    // views are searched.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      // descView, nameView and stateView share the TextView type, so each relies on its own ID
      // lookup to be bound correctly; swapped IDs would not be caught at compile time.
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(root, id);
      if (stateView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new ItemAiSkinDraftBinding((FrameLayout) root, contentLayout, coverView, descView,
          nameView, stateView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiSkinDraftBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    ItemAiSkinDraftBinding binding = inflate(inflater, parent);
    // Attachment is done here only when asked, since the inflate call above kept the view
    // detached.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
