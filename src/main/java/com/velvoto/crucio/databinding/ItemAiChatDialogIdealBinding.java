/*
 * Inflates item_ai_chat_dialog_ideal and keeps its CardFrameLayout root, an edit image view and a
 * text view. The two-argument inflate checks edit_view, then text_view, and builds the binding
 * only when both are found. Otherwise it passes the resource name of the failed id to Logger2.i
 * and returns null. The three-argument inflate can attach the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiChatDialogIdealBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  /**
   * An AppCompatImageView, so a layout entry of another view type fails the generic lookup's cast
   * with ClassCastException instead of returning null.
   */
  @NonNull
  public final AppCompatImageView editView;

  @NonNull
  public final TextView textView;

  private ItemAiChatDialogIdealBinding(@NonNull CardFrameLayout rootView,
      @NonNull AppCompatImageView editView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.editView = editView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatDialogIdealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_chat_dialog_ideal, parent, false);
    int id;
    missingId: {
      // edit_view is checked first, so when both views are absent the message names edit_view.
      id = R.id.edit_view;
      AppCompatImageView editView = ViewBindings.findChildViewById(root, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to CardFrameLayout, which the layout root must match.
      return new ItemAiChatDialogIdealBinding((CardFrameLayout) root, editView, textView);
    }
    // Runs only after a break; id still holds the id whose lookup failed.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatDialogIdealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatDialogIdealBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
