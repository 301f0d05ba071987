/*
 * Inflates the command dialog item layout and keeps its FrameLayout root and the two TextViews
 * text_view and content_view in final fields. The two-argument inflate builds the tree without
 * attaching it and looks up each required child by id. It returns a binding only when every child
 * is found. The three-argument inflate reuses it and, on request, adds the finished root to the
 * parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemAiGameDialogCommandBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView contentView;

  private ItemAiGameDialogCommandBinding(@NonNull FrameLayout rootView, @NonNull TextView textView, @NonNull TextView contentView) {
    this.rootView = rootView;
    this.textView = textView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiGameDialogCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_game_dialog_command, parent, false);
    int id;
    // Each step sets id before searching, so a break leaves id holding the child that was missing.
    // If text_view is absent, content_view is never looked up.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new ItemAiGameDialogCommandBinding((FrameLayout) rootView, textView, contentView);
    }
    // getResourceName expands the id into its full name, in the form package:id/content_view, for
    // the message passed to Logger2.i. The method then returns null instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiGameDialogCommandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiGameDialogCommandBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
