/*
 * Inflates the two-row horizontal child layout, finds seven child views by id in a fixed order,
 * and stores them together with the ConstraintLayout root in public final fields. When any lookup
 * fails, inflate logs the resource name of the first missing id and returns null, so callers must
 * handle a null binding. getRoot hands the root back for attaching to a list or parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryHorizontalTwoRowsChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final AvatarListLayout2 avatarLayout;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * Private; inflate is the only way to build one, and it calls this only after every lookup has
   * returned a view.
   */
  private ItemIndex2ModuleStoryHorizontalTwoRowsChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorTextView, @NonNull AvatarListLayout2 avatarLayout,
      @NonNull TextView descView, @NonNull SimpleDraweeView imageView, @NonNull TextView tagView,
      @NonNull TextView titleView, @NonNull UniExView trackEventView) {
    this.rootView = rootView;
    this.authorTextView = authorTextView;
    this.avatarLayout = avatarLayout;
    this.descView = descView;
    this.imageView = imageView;
    this.tagView = tagView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryHorizontalTwoRowsChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // With attachToRoot false, parent is used only to resolve the root's layout params; the
    // returned root is not yet in parent.
    View root = inflater.inflate(R.layout.item_index2_module_story_horizontal_two_rows_child, parent, false);
    int id;
    // The order of lookups decides which id is reported: id is overwritten before each lookup and
    // a break leaves it holding the failing one, so if avatar_layout is missing the log names
    // avatar_layout and the remaining five lookups are skipped.
    missingId: {
      id = R.id.author_text_view;
      TextView authorTextView = ViewBindings.findChildViewById(root, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      AvatarListLayout2 avatarLayout = ViewBindings.findChildViewById(root, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TextView tagView = ViewBindings.findChildViewById(root, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(root, id);
      if (trackEventView == null) {
        break missingId;
      }

      // The layout root has to be a ConstraintLayout for this cast to succeed.
      return new ItemIndex2ModuleStoryHorizontalTwoRowsChildBinding((ConstraintLayout) root,
          authorTextView, avatarLayout, descView, imageView, tagView, titleView, trackEventView);
    }
    // getResourceName gives the package:type/entry form of the id, which the log message appends.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
