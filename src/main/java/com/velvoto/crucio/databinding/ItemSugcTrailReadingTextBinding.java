/*
 * Binds the item_sugc_trail_reading_text layout, a RelativeLayout holding a card container, a
 * divider, a message button and a text view. The two-argument inflate looks up the four children
 * by id in order. It either builds the binding or, at the first child not found, passes that id's
 * resource name to Logger2.i and returns null. The three-argument overload delegates and
 * optionally attaches the root. getDivider and getCardLayout return the same objects as
 * dividerView and contentLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemSugcTrailReadingTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final FrameLayout dividerView;

  @NonNull
  public final SkyStateButton messageView;

  @NonNull
  public final TextView textView;

  private ItemSugcTrailReadingTextBinding(@NonNull RelativeLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull FrameLayout dividerView,
      @NonNull SkyStateButton messageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.messageView = messageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSugcTrailReadingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_sugc_trail_reading_text, parent, false);
    int id;
    missingId: {
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The field dividerView comes from R.id.divider, the same name its getDivider accessor uses.
      id = R.id.divider;
      FrameLayout dividerView = ViewBindings.findChildViewById(root, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.message_view;
      SkyStateButton messageView = ViewBindings.findChildViewById(root, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemSugcTrailReadingTextBinding((RelativeLayout) root, contentLayout, dividerView,
          messageView, textView);
    }
    // Here id is the first absent one among content_layout, divider, message_view and text_view;
    // for example, if only text_view is missing, the three earlier views are found and the message
    // names text_view.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemSugcTrailReadingTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemSugcTrailReadingTextBinding binding = inflate(inflater, parent);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read dividerView under the name divider. */
  @NonNull
  public FrameLayout getDivider() {
    return dividerView;
  }

  /** Callers read contentLayout under the name cardLayout. */
  @NonNull
  public CardFrameLayout getCardLayout() {
    return contentLayout;
  }
}
