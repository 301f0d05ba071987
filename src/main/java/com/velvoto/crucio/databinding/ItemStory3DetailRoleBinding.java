/*
 * Inflates item_story3_detail_role and binds its CardFrameLayout root plus three children: an
 * image view for the avatar and two SkyStateButtons for the count and the name. inflate finds
 * avatar_view, count_view and name_view in that order and only then calls the private constructor,
 * which stores all three. The first id not found has its resource name passed to Logger2.fail, and
 * inflate returns null if that call returns.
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
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemStory3DetailRoleBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateButton countView;

  @NonNull
  public final SkyStateButton nameView;

  private ItemStory3DetailRoleBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateButton countView,
      @NonNull SkyStateButton nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.countView = countView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemStory3DetailRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // false keeps the inflated view out of parent, so the caller must attach getRoot(); parent
    // still shapes the layout parameters when it is non-null.
    View rootView = inflater.inflate(R.layout.item_story3_detail_role, parent, false);
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    // A break skips the return below, so the error path runs only when a lookup came back null and
    // id names that lookup.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.count_view;
      // count_view and name_view are both SkyStateButtons, so swapping their ids in the layout
      // would not fail any type check here.
      SkyStateButton countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new ItemStory3DetailRoleBinding((CardFrameLayout) rootView, avatarView, countView,
          nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With avatar_view present but count_view absent, id holds R.id.count_view, and the message
    // ends in ":id/count_view".
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
