/*
 * Inflates item_ai_chat_chatting_model_group_child and wraps its FrameLayout root without looking
 * up any child views. The three-argument inflate calls the two-argument one and adds the root to
 * the parent only when attachToParent is true.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiChatChattingModelGroupChildBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemAiChatChattingModelGroupChildBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatChattingModelGroupChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_chat_chatting_model_group_child, parent, false);
    // On a null inflation result the text rootView goes to Logger2.i and the two-argument inflate
    // returns null.
    if (root == null) {
      Logger2.i("rootView");
      return null;
    }

    // The layout root must be a FrameLayout; any other type throws ClassCastException here.
    return new ItemAiChatChattingModelGroupChildBinding((FrameLayout) root);
  }

  @NonNull
  public static ItemAiChatChattingModelGroupChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatChattingModelGroupChildBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
