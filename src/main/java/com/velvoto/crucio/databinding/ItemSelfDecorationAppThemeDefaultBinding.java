/*
 * Inflates the default app-theme decoration item and binds five children: decoration button,
 * image, story name, time and title. The two-argument inflate looks them up in that order and, at
 * the first one missing, logs its resource name and returns null. The three-argument inflate calls
 * it and then adds the root to parent when asked. All five children, plus the CardRelativeLayout
 * root, end up in public final fields.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemSelfDecorationAppThemeDefaultBinding implements ViewBinding {
  public final CardRelativeLayout rootView;

  public final SkyStateButton decorationView;

  public final SimpleDraweeView imageView;

  public final TextView timeView;

  public final TextView titleView;

  @NonNull
  public final TextView storyNameView;

  /**
   * The parameter order follows the lookup order, with storyNameView third, while the fields are
   * assigned in a different order. A call must match the parameters, not the fields.
   */
  private ItemSelfDecorationAppThemeDefaultBinding(CardRelativeLayout rootView,
      SkyStateButton decorationView, SimpleDraweeView imageView,
      TextView storyNameView, TextView timeView, TextView titleView) {
    // The story name view is required in the layout but not kept.
    this.rootView = rootView;
    this.decorationView = decorationView;
    this.imageView = imageView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.storyNameView = storyNameView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSelfDecorationAppThemeDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_self_decoration_app_theme_default, parent, false);
    int id;
    missingId: {
      id = R.id.decoration_view;
      SkyStateButton decorationView = ViewBindings.findChildViewById(root, id);
      if (decorationView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      // Example: a layout that lacks story_name_view but has time_view and title_view still fails
      // here, and id names story_name_view in the log.
      id = R.id.story_name_view;
      TextView storyNameView = ViewBindings.findChildViewById(root, id);
      if (storyNameView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(root, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemSelfDecorationAppThemeDefaultBinding((CardRelativeLayout) root,
          decorationView, imageView, storyNameView, timeView, titleView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * With attachToParent true, parent must be non-null for addView to be called.
   */
  public static ItemSelfDecorationAppThemeDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemSelfDecorationAppThemeDefaultBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
