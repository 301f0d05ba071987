/*
 * Inflates item_profile_decoration_avatar_page into a CardRelativeLayout root and keeps typed
 * references to image_view, story_name_view and title_view. The two-argument inflate checks these
 * one after another. It builds the object only when all three are present; otherwise it logs the
 * first absent ID by resource name and returns null. The three-argument form wraps that call and
 * optionally attaches the root, and getSubTitleView returns titleView itself.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemProfileDecorationAvatarPageBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView storyNameView;

  @NonNull
  public final TextView titleView;

  private ItemProfileDecorationAvatarPageBinding(@NonNull CardRelativeLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView storyNameView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.storyNameView = storyNameView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemProfileDecorationAvatarPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The inflater gets parent only for layout parameters; false keeps the new view detached until
    // a caller adds it.
    View rootView = inflater.inflate(R.layout.item_profile_decoration_avatar_page, parent, false);
    int id;
    // Lookups run in field order and stop at the first null. id holds the ID of the view last
    // searched for, which is the name the code after the block writes to the log.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.story_name_view;
      TextView storyNameView = ViewBindings.findChildViewById(rootView, id);
      if (storyNameView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemProfileDecorationAvatarPageBinding((CardRelativeLayout) rootView, imageView,
          storyNameView, titleView);
    }
    // getResourceName yields the package:type/name string for the failed id, which is appended to
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemProfileDecorationAvatarPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemProfileDecorationAvatarPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read titleView under the name subTitleView. */
  @NonNull
  public TextView getSubTitleView() {
    return titleView;
  }
}
