/*
 * Inflates item_profile_decoration_app_theme_page, whose root is a CardRelativeLayout, and exposes
 * its image, story-name and title views. The two-argument inflate looks up image_view,
 * story_name_view and title_view in that order. It constructs the object only if every one is
 * found; on the first miss it logs that ID's resource name and returns null. getSubTitleView hands
 * back the titleView field itself, not a separate view.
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

public final class ItemProfileDecorationAppThemePageBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView storyNameView;

  @NonNull
  public final TextView titleView;

  private ItemProfileDecorationAppThemePageBinding(@NonNull CardRelativeLayout rootView,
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

  public static ItemProfileDecorationAppThemePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_profile_decoration_app_theme_page, parent, false);
    int id;
    // The labeled block gives every failed lookup one exit. Because id is set just before each
    // lookup, a break with story_name_view absent reports story_name_view and never checks
    // title_view.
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

      // The root must be a CardRelativeLayout for this cast to succeed.
      return new ItemProfileDecorationAppThemePageBinding((CardRelativeLayout) rootView, imageView,
          storyNameView, titleView);
    }
    // Reached only through a break, so id always holds an ID that was actually searched for;
    // getResourceName turns it into package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemProfileDecorationAppThemePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Runs the two-argument lookup, then adds the root to parent only when attachToParent is true.
    ItemProfileDecorationAppThemePageBinding binding = inflate(inflater, parent);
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
