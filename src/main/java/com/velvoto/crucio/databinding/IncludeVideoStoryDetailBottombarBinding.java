/*
 * Binds the video story detail bottom bar. bind() looks up an icon and two AppStyleButton children
 * under the given root by ID, in a fixed order. If all three are found, it builds an instance with
 * the root cast to LinearLayout. Otherwise it throws NullPointerException naming the first view it
 * could not find.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.theme.button.AppStyleButton;

public final class IncludeVideoStoryDetailBottombarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppStyleButton firstButton;

  @NonNull
  public final AppStyleButton secondButton;

  private IncludeVideoStoryDetailBottombarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AppStyleButton firstButton,
      @NonNull AppStyleButton secondButton) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoStoryDetailBottombarBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup. A break leaves the block before id changes
    // again, so the message after the block names exactly the failed view.
    int id;
    missingId: {
      id = 2131362274;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131365606;
      AppStyleButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // firstButton and secondButton share the type AppStyleButton, so which field each ends up in
      // depends only on its ID.
      id = 2131365662;
      AppStyleButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new IncludeVideoStoryDetailBottombarBinding((LinearLayout) rootView, iconImage,
          firstButton, secondButton);
    }
    // getResourceName throws Resources.NotFoundException rather than returning a name if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
