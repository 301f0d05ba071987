/*
 * Inflates the normal story child item, a RelativeLayout root holding an image, a title, a
 * UniExView and a type card with its text, and binds those five children by id. Lookups run in a
 * fixed order and the first one that comes back null ends the pass: its resource name is logged
 * and inflate returns null instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryNormalChildBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  @NonNull
  public final TextView typeTypeText;

  @NonNull
  public final CardFrameLayout typeView;

  /**
   * Private; instances come only from inflate after all five lookups succeed.
   */
  private ItemIndex2ModuleStoryNormalChildBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView titleView,
      @NonNull UniExView trackEventView, @NonNull TextView typeTypeText,
      @NonNull CardFrameLayout typeView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
    this.typeTypeText = typeTypeText;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryNormalChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is inflated against parent for layout params but not attached to it.
    View root = inflater.inflate(R.layout.item_index2_module_story_normal_child, parent, false);
    int id;
    // A break exits with id holding the failed lookup; if type_view is the only view missing, the
    // four earlier lookups succeed and the log names type_view.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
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

      id = R.id.type_type_text;
      TextView typeTypeText = ViewBindings.findChildViewById(root, id);
      if (typeTypeText == null) {
        break missingId;
      }

      id = R.id.type_view;
      CardFrameLayout typeView = ViewBindings.findChildViewById(root, id);
      if (typeView == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new ItemIndex2ModuleStoryNormalChildBinding((RelativeLayout) root, imageView,
          titleView, trackEventView, typeTypeText, typeView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers must treat null as a layout missing a required child view.
    return null;
  }
}
