/*
 * Inflates the story detail role card layout, whose root is a LinearLayout, and holds its image
 * and name button. The two-argument inflate requires both children, checking the image first and
 * the name second. It logs the resource name of whichever is missing first and returns null. The
 * three-argument overload reuses that result and adds the root to the parent only when asked.
 * getAvatarView gives callers the image under another name and returns the same object as
 * imageView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemStoryDetailRoleCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton nameView;

  /**
   * Only inflate calls this, after confirming both children exist.
   */
  private ItemStoryDetailRoleCardBinding(@NonNull LinearLayout root,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton nameView) {
    this.root = root;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryDetailRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached yet; parent only supplies layout parameters at this point.
    View rootView = inflater.inflate(R.layout.item_story_detail_role_card, parent, false);
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that failed.
    // If image_view is missing, name_view is never searched.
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

      // Requires the layout root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new ItemStoryDetailRoleCardBinding((LinearLayout) rootView, imageView, nameView);
    }
    // The resource name of the missing ID becomes part of the logged error.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemStoryDetailRoleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inner inflate never attaches, so the root is added at most once, by the branch below.
    ItemStoryDetailRoleCardBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read imageView, the card's only image, under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return imageView;
  }
}
