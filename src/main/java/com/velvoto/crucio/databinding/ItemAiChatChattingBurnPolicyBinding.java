/*
 * Inflates item_ai_chat_chatting_burn_policy and binds a checkbox image plus title and description
 * text, found by ID under a FrameLayout root. The two-argument inflate checks the three children
 * in order. If one is absent, it logs the first missing ID's resource name and returns null. The
 * three-argument form calls it and adds the root to parent when asked.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiChatChattingBurnPolicyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as a plain ImageView found under R.id.checkbox, so the binding exposes no checked state
   * of its own.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView titleView;

  private ItemAiChatChattingBurnPolicyBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull TextView descView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.descView = descView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemAiChatChattingBurnPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the view is not added to parent here.
    View rootView = inflater.inflate(R.layout.item_ai_chat_chatting_burn_policy, parent, false);
    int id;
    // Checked in the order checkbox, desc_view, title_view; a missing checkbox stops the search
    // before the two text views are tried.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast needs the layout's top element to
      // be a FrameLayout.
      return new ItemAiChatChattingBurnPolicyBinding((FrameLayout) rootView, checkbox, descView,
          titleView);
    }
    // Resolves the last tried ID to its resource name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatChattingBurnPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatChattingBurnPolicyBinding binding = inflate(inflater, parent);
    // Adding to parent happens only here, when attachToParent is true; parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
