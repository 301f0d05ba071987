/*
 * Inflates item_ai_chat_detail_header_introduction, requires a content_layout card and a text_view
 * inside it, and keeps the RelativeLayout root and the TextView. The two-argument inflate checks
 * both ids in order and builds the binding only when both are found. Otherwise it passes the
 * resource name of the failed id to Logger2.i and returns null. The three-argument overload wraps
 * it, and the two extra getters both return the same textView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiChatDetailHeaderIntroductionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A single TextView is shared by getC and getIntroTextView, so text set through one getter shows
   * through the other.
   */
  @NonNull
  public final TextView textView;

  private ItemAiChatDetailHeaderIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatDetailHeaderIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_chat_detail_header_introduction, parent, false);
    int id;
    missingId: {
      // content_layout is checked first, so when both views are absent the message names
      // content_layout.
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout at the layout root.
      return new ItemAiChatDetailHeaderIntroductionBinding((RelativeLayout) root, contentLayout,
          textView);
    }
    // getResourceName gives the full package:type/entry name of the id that failed.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatDetailHeaderIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatDetailHeaderIntroductionBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read textView under the name c. */
  @NonNull
  public TextView getC() {
    return textView;
  }

  /** Callers read textView under the name introTextView. */
  @NonNull
  public TextView getIntroTextView() {
    return textView;
  }
}
