/*
 * Inflates item_profile_decoration_info_card_page and binds a CardRelativeLayout root with one
 * SimpleDraweeView and two TextViews. The two-argument inflate searches for image_view, then
 * story_name_view, then title_view. A null at any step ends the search, logs the resource name of
 * that ID and returns null instead of a binding. The three-argument inflate builds on it and may
 * attach the root to the parent. getSubTitleView is another name for titleView.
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

public final class ItemProfileDecorationInfoCardPageBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView storyNameView;

  @NonNull
  public final TextView titleView;

  private ItemProfileDecorationInfoCardPageBinding(@NonNull CardRelativeLayout rootView,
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

  public static ItemProfileDecorationInfoCardPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the inflated view is not yet a child of parent when the lookups
    // run.
    View rootView = inflater.inflate(R.layout.item_profile_decoration_info_card_page, parent, false);
    int id;
    // If image_view is present but title_view is not, the first two views are found, id ends as
    // R.id.title_view, and that is the name logged.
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

      // The cast assumes the layout's root element is a CardRelativeLayout; any other type throws
      // ClassCastException.
      return new ItemProfileDecorationInfoCardPageBinding((CardRelativeLayout) rootView, imageView,
          storyNameView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemProfileDecorationInfoCardPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens only after every required view was found, and only when attachToParent is
    // true; parent must then be non-null.
    ItemProfileDecorationInfoCardPageBinding binding = inflate(inflater, parent);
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
