/*
 * Inflates the options dialog item, whose root is a CardLinearLayout, and binds the chat-count
 * TextView and the options RecyclerView to final fields. The two-argument inflate searches for
 * both children in order and returns null when one is missing. The three-argument form delegates
 * to it and can attach the root. getRecyclerView returns the same RecyclerView object as the
 * public field.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAiGameDialogOptionsBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  @NonNull
  public final TextView aiChatCountView;

  @NonNull
  public final RecyclerView aiGameOptionsRecyclerView;

  private ItemAiGameDialogOptionsBinding(@NonNull CardLinearLayout rootView,
      @NonNull TextView aiChatCountView, @NonNull RecyclerView aiGameOptionsRecyclerView) {
    this.rootView = rootView;
    this.aiChatCountView = aiChatCountView;
    this.aiGameOptionsRecyclerView = aiGameOptionsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiGameDialogOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_game_dialog_options, parent, false);
    int id;
    // Children are searched at any depth below the root, but not the root itself.
    // ai_chat_count_view is checked first, so a layout lacking both ids reports that one.
    missingId: {
      id = R.id.ai_chat_count_view;
      TextView aiChatCountView = ViewBindings.findChildViewById(rootView, id);
      if (aiChatCountView == null) {
        break missingId;
      }

      id = R.id.ai_game_options_recycler_view;
      RecyclerView aiGameOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (aiGameOptionsRecyclerView == null) {
        break missingId;
      }

      // The root must be a CardLinearLayout for this cast to succeed; the two found children are
      // handed over unchanged.
      return new ItemAiGameDialogOptionsBinding((CardLinearLayout) rootView, aiChatCountView,
          aiGameOptionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiGameDialogOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiGameDialogOptionsBinding binding = inflate(inflater, parent);
    // When attachToParent is true, the unattached root is added to the parent after binding. A
    // caller passing true must therefore supply a parent.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read aiGameOptionsRecyclerView under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return aiGameOptionsRecyclerView;
  }
}
