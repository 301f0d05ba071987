/*
 * Inflates the item_story3_detail_decoration_app_theme layout and exposes its root card, image
 * view and name view as final fields. The constructor is private, so the static inflate method is
 * the only way to build an instance. inflate looks up each required child by id in a fixed order
 * before it constructs the binding. If a lookup fails, the resource name of that id goes to
 * Logger2.fail, and inflate returns null if that call returns.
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

public final class ItemStory3DetailDecorationAppThemeBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton nameView;

  private ItemStory3DetailDecorationAppThemeBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton nameView,
      @NonNull SkyStateButton textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemStory3DetailDecorationAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false leaves the new view detached, and a given parent only supplies layout
    // parameters, so the caller must add getRoot() to a container itself.
    View rootView = inflater.inflate(R.layout.item_story3_detail_decoration_app_theme, parent, false);
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    // Any break jumps past the return to the error path with id still naming the failed lookup, so
    // reaching the return means all three children were found.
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

      // The cast needs the layout's root element to be a CardFrameLayout; any other root type
      // throws ClassCastException here.
      return new ItemStory3DetailDecorationAppThemeBinding((CardFrameLayout) rootView, imageView,
          nameView, textView);
    }
    // getResourceName gives the package:type/entry form, so a missing name_view produces a message
    // ending in ":id/name_view".
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
