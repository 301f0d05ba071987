/*
 * Inflates item_story3_detail_role_card, whose root is a LinearLayout, and binds its image view
 * and name button. inflate looks up image_view, then name_view, and passes both to the private
 * constructor only when both exist. A missing id has its resource name sent to Logger2.fail, and
 * inflate returns null if that call returns.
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

public final class ItemStory3DetailRoleCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton nameView;

  private ItemStory3DetailRoleCardBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton nameView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemStory3DetailRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The tree is built detached from parent; parent only provides layout parameters, so the
    // caller attaches getRoot() itself.
    View rootView = inflater.inflate(R.layout.item_story3_detail_role_card, parent, false);
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    // A failed lookup breaks out with id set to that lookup, skipping the constructor below.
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

      // The layout's root must be a LinearLayout for this cast; another root type throws
      // ClassCastException.
      return new ItemStory3DetailRoleCardBinding((LinearLayout) rootView, imageView, nameView);
    }
    // If name_view is missing, the message ends in ":id/name_view", taken from the
    // package:type/entry string that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
