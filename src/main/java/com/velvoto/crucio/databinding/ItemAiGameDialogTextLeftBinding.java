/*
 * Inflates the left-aligned dialog text item, a RelativeLayout holding an avatar image, a
 * display-avatar card with its text, a name, a reading-progress view and the message text. The
 * two-argument inflate requires seven children, including content_layout, and builds the binding
 * only when all are found. Otherwise it reports the first missing id and returns null. The
 * three-argument inflate reuses that result and can attach the root to the parent.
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

public final class ItemAiGameDialogTextLeftBinding implements ViewBinding {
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
  private ItemAiGameDialogTextLeftBinding(@NonNull RelativeLayout rootView,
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

  public static ItemAiGameDialogTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflating with the parent and false applies the parent's layout params without adding the
    // view. The caller or a later attach step decides placement.
    View rootView = inflater.inflate(R.layout.item_ai_game_dialog_text_left, parent, false);
    int id;
    // The seven ids are tried in fixed order: avatar_view, content_layout, display_avatar_layout,
    // display_avatar_text_view, name_view, read_percent_view, text_view. If name_view were
    // missing, id would be R.id.name_view at the break, and read_percent_view and text_view would
    // not be searched.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // A layout without content_layout still ends the lookup here with a null result, even though
      // the constructor drops this view.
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

      // The cast needs a RelativeLayout at the layout root; a different root type throws
      // ClassCastException instead of reaching the null path.
      return new ItemAiGameDialogTextLeftBinding((RelativeLayout) rootView, avatarView,
          contentLayout, displayAvatarLayout, displayAvatarTextView, nameView, readPercentView,
          textView);
    }
    // Only the first missing id reaches this message, because the labeled block stops at the first
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiGameDialogTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added to the parent only after all seven lookups succeed. With attachToParent
    // false, the returned root stays unattached.
    ItemAiGameDialogTextLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
