/*
 * Inflates item_ai_chat_dialog_ideal_more and keeps its FrameLayout root and one SkyStateButton.
 * The two-argument inflate returns a binding only when the button is found. Otherwise it passes
 * the resource name of the id to Logger2.i and returns null. The three-argument inflate adds the
 * root to the parent when attachToParent is true.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemAiChatDialogIdealMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The only child this binding holds; inflate finds it under the text_view id.
   */
  @NonNull
  public final SkyStateButton button;

  private ItemAiChatDialogIdealMoreBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatDialogIdealMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_chat_dialog_ideal_more, parent, false);
    int id;
    missingId: {
      // Renaming this id in the layout must be matched here, or inflate returns null.
      id = R.id.text_view;
      SkyStateButton button = ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      return new ItemAiChatDialogIdealMoreBinding((FrameLayout) root, button);
    }
    // Reached only by the break above, so the message names text_view.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatDialogIdealMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatDialogIdealMoreBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
