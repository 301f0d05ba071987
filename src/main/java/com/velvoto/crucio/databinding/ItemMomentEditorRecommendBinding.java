/*
 * Wraps a recommendation card whose root is a CardRelativeLayout and keeps eight required
 * children. These are an info layout, count, name, tag and time texts, an avatar list, a cover
 * image and an image card layout. inflate builds the view tree from a layout resource, optionally
 * adds it to a parent, then passes the root to bind. bind finds each child by id in field order
 * and either returns the binding or throws a NullPointerException naming the first missing id.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class ItemMomentEditorRecommendBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final AvatarListLayout2 avatarList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final CardFrameLayout imageCardLayout;

  @NonNull
  public final TextView timeText;

  private ItemMomentEditorRecommendBinding(@NonNull CardRelativeLayout rootView,
      @NonNull LinearLayout infoLayout, @NonNull TextView countText,
      @NonNull AvatarListLayout2 avatarList, @NonNull TextView nameText,
      @NonNull SimpleDraweeView coverImage, @NonNull TextView tagText,
      @NonNull CardFrameLayout imageCardLayout, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.countText = countText;
    this.avatarList = avatarList;
    this.nameText = nameText;
    this.coverImage = coverImage;
    this.tagText = tagText;
    this.imageCardLayout = imageCardLayout;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public CardRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it;
   * with false it may be null and only supplies layout params during inflation.
   */
  @NonNull
  public static ItemMomentEditorRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself; with true,
    // LayoutInflater would return parent and bind would then search the wrong view.
    View root = inflater.inflate(2131559192, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root either way, so attached and detached cards are bound alike.
    return bind(root);
  }

  @NonNull
  public static ItemMomentEditorRecommendBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    missingId: {
      // Example: if infoLayout and countText are found but avatarList is not, id holds 2131362038
      // at the break and the exception names that resource; later ids are never looked up.
      id = 2131361996;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131362037;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131362038;
      AvatarListLayout2 avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      id = 2131362269;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362926;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131365023;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = 2131365148;
      CardFrameLayout imageCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCardLayout == null) {
        break missingId;
      }

      id = 2131365151;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CardRelativeLayout.
      return new ItemMomentEditorRecommendBinding((CardRelativeLayout) rootView, infoLayout,
          countText, avatarList, nameText, coverImage, tagText, imageCardLayout, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
