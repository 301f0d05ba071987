/*
 * Inflates the user badge item layout and holds its constraint card root, image and two state
 * buttons. Its single inflate method checks image, name and text in that order. It constructs the
 * binding only when all three are found. Otherwise it logs the resource name of the first missing
 * view and returns null. No attaching overload exists, so callers attach getRoot() themselves.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

public final class ItemStoryDetailUserBadgeBinding implements ViewBinding {
  @NonNull
  public final CardConstraintLayout root;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton nameView;

  @NonNull
  public final SkyStateButton textView;

  /**
   * Private; every instance comes from inflate with views that were all found.
   */
  private ItemStoryDetailUserBadgeBinding(@NonNull CardConstraintLayout root,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton nameView,
      @NonNull SkyStateButton textView) {
    this.root = root;
    this.imageView = imageView;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryDetailUserBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is created detached, with layout parameters taken from parent.
    View rootView = inflater.inflate(R.layout.item_story_detail_user_badge, parent, false);
    int id;
    // On any missing child, control breaks here with id still holding that child's ID. A missing
    // name_view, for instance, ends the search before text_view.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      SkyStateButton textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast needs a CardConstraintLayout at the layout root; any other type throws
      // ClassCastException.
      return new ItemStoryDetailUserBadgeBinding((CardConstraintLayout) rootView, imageView,
          nameView, textView);
    }
    // Turns the failing ID into its resource name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
