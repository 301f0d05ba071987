/*
 * Inflates the item_aiif_interactive_text_right layout and binds its arrow, avatar, name and text
 * views. It also requires a content_layout child. The two-argument inflate inflates the root
 * without attaching it, then looks up the five ids in a fixed order. It returns a binding only
 * when all five are found; otherwise it passes the first missing id's resource name to Logger2.i
 * and returns null. The three-argument inflate calls it and attaches the root to parent when
 * asked.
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


import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAiifInteractiveTextRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AIIFReadingIconView arrowView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  /**
   * Reachable only through inflate, once every lookup has returned a view.
   */
  private ItemAiifInteractiveTextRightBinding(@NonNull RelativeLayout rootView,
      @NonNull AIIFReadingIconView arrowView, @NonNull SimpleDraweeView avatarView,
      @NonNull CardLinearLayout contentLayout, @NonNull TextView nameView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiifInteractiveTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent supplies layout parameters only; attachToRoot false leaves the root out of parent
    // until the three-argument form adds it.
    View rootView = inflater.inflate(R.layout.item_aiif_interactive_text_right, parent, false);
    int id;
    // Every failed lookup jumps to one shared error path through break. Because id is set just
    // before each search, that path always knows which view was missing. The order is arrow,
    // avatar, content, name, text.
    missingId: {
      id = R.id.arrow_view;
      AIIFReadingIconView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Succeeds only if the layout's root element is a RelativeLayout; otherwise the cast throws.
      return new ItemAiifInteractiveTextRightBinding((RelativeLayout) rootView, arrowView, avatarView,
          contentLayout, nameView, textView);
    }
    // Converts the int id into its resource name, such as text ending in id/text_view, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiifInteractiveTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is optional and happens after inflation, adding the root as parent's last child.
    ItemAiifInteractiveTextRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
