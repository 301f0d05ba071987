/*
 * Inflates item_ai_chat_group_detail_aside and keeps its FrameLayout root and one TextView. The
 * two-argument inflate builds the binding only when text_view is found. Otherwise it passes the
 * resource name of that id to Logger2.i and returns null. The three-argument inflate adds the root
 * to the parent only when attachToParent is true.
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

public final class ItemAiChatGroupDetailAsideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The only child this binding holds; callers set the text through this field.
   */
  @NonNull
  public final TextView textView;

  private ItemAiChatGroupDetailAsideBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatGroupDetailAsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_chat_group_detail_aside, parent, false);
    int id;
    missingId: {
      // ViewBindings searches below the root, so the root itself having this id would not satisfy
      // the lookup.
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemAiChatGroupDetailAsideBinding((FrameLayout) root, textView);
    }
    // Reached only by the break above, so the message names text_view.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatGroupDetailAsideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatGroupDetailAsideBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
