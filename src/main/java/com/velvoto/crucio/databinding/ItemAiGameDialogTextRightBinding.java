/*
 * Inflates the right-aligned dialog text item and binds the same set of views as the left-aligned
 * variant: avatar image, display-avatar card and text, name, reading-progress view and message
 * text, under a RelativeLayout root. The two-argument inflate demands all seven ids,
 * content_layout included, and returns null naming the first one it cannot find. The
 * three-argument inflate delegates and optionally attaches the root.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.loading.AiGameReadingLoadingView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiGameDialogTextRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CardFrameLayout displayAvatarLayout;

  @NonNull
  public final TextView displayAvatarTextView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final AiGameReadingLoadingView readPercentView;

  @NonNull
  public final TextView textView;

  // contentLayout is required on inflate but not kept in a field
  private ItemAiGameDialogTextRightBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull CardFrameLayout contentLayout,
      @NonNull CardFrameLayout displayAvatarLayout, @NonNull TextView displayAvatarTextView,
      @NonNull TextView nameView, @NonNull AiGameReadingLoadingView readPercentView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.displayAvatarLayout = displayAvatarLayout;
    this.displayAvatarTextView = displayAvatarTextView;
    this.nameView = nameView;
    this.readPercentView = readPercentView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiGameDialogTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout is inflated against the parent for layout params only; nothing is attached at
    // this point.
    View rootView = inflater.inflate(R.layout.item_ai_game_dialog_text_right, parent, false);
    int id;
    // Lookups run from avatar_view to text_view, and a failed lookup breaks out at once. For
    // example, a missing display_avatar_layout leaves id equal to R.id.display_avatar_layout, and
    // the four later ids go unchecked.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // content_layout is checked like the stored views, so its absence yields null from inflate
      // even though only the constructor sees it.
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.display_avatar_layout;
      CardFrameLayout displayAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayAvatarLayout == null) {
        break missingId;
      }

      id = R.id.display_avatar_text_view;
      TextView displayAvatarTextView = ViewBindings.findChildViewById(rootView, id);
      if (displayAvatarTextView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.read_percent_view;
      AiGameReadingLoadingView readPercentView = ViewBindings.findChildViewById(rootView, id);
      if (readPercentView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The layout's top element must be a RelativeLayout; otherwise this cast throws
      // ClassCastException.
      return new ItemAiGameDialogTextRightBinding((RelativeLayout) rootView, avatarView,
          contentLayout, displayAvatarLayout, displayAvatarTextView, nameView, readPercentView,
          textView);
    }
    // The resource name gives the full package:id/entry form of whichever id stopped the search,
    // and null is returned to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiGameDialogTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The binding is built first and the root is added afterwards only when attachToParent is
    // true, so the returned object is the same in both cases.
    ItemAiGameDialogTextRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
