/*
 * Inflates item_ai_chat_chatting_model_single and wraps its CardFrameLayout root without looking
 * up any child views. The three-argument inflate calls the two-argument one and adds the root to
 * the parent only when attachToParent is true.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiChatChattingModelSingleBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  private ItemAiChatChattingModelSingleBinding(@NonNull CardFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatChattingModelSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_chat_chatting_model_single, parent, false);
    // On a null inflation result the text rootView goes to Logger2.i and the two-argument inflate
    // returns null.
    if (root == null) {
      Logger2.i("rootView");
      return null;
    }

    // The layout root must be a CardFrameLayout; any other type throws ClassCastException here.
    return new ItemAiChatChattingModelSingleBinding((CardFrameLayout) root);
  }

  @NonNull
  public static ItemAiChatChattingModelSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatChattingModelSingleBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
