/*
 * Binds the waterfall AI character item layout, whose LinearLayout root holds image, text, label,
 * tracking and FrameLayout child views. inflate creates the layout, looks up eight children by id
 * one after another, and passes them to the private constructor only if none is missing. Otherwise
 * it reports the first missing id's resource name through Logger2.report and returns null. Besides
 * the public fields, five getters return the same view objects under the names callers use, so a
 * field and its getter always refer to one view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleAiCharacterWaterfallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView labelView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  @NonNull
  public final FrameLayout dynamicLayout;

  /**
   * Only inflate calls this, after confirming every view exists; the parameter order must match
   * the call in inflate, because several parameters share the type TextView or SimpleDraweeView
   * and a swapped argument would still compile.
   */
  private ItemIndex2ModuleAiCharacterWaterfallBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull TextView descView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateImageView labelView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull UniExView trackEventView, @NonNull FrameLayout dynamicLayout) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.descView = descView;
    this.imageView = imageView;
    this.labelView = labelView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
    this.dynamicLayout = dynamicLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndex2ModuleAiCharacterWaterfallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // With attachToRoot false the returned root is detached and parent only provides layout
    // parameters; the caller attaches getRoot().
    View rootView = inflater.inflate(R.layout.item_index2_module_ai_character_waterfall, parent, false);
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.animated_image_view;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label_view;
      SkyStateImageView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      // dynamic_layout is checked last, so if it and any earlier id are both missing, the earlier
      // id is the one reported.
      id = R.id.dynamic_layout;
      FrameLayout dynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemIndex2ModuleAiCharacterWaterfallBinding((LinearLayout) rootView,
          animatedImageView, descView, imageView, labelView, subtitleView, titleView, trackEventView, dynamicLayout);
    }
    // id still holds the value set just before the failed lookup, so this names exactly the view
    // that stopped construction.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read imageView under the name coverView. */
  @NonNull
  public SimpleDraweeView getCoverView() {
    // Returns the same reference as the public imageView field, so changes made through either
    // name affect one view.
    return imageView;
  }

  /** Callers read animatedImageView under the name dynamicCoverView. */
  @NonNull
  public SimpleDraweeView getDynamicCoverView() {
    // Returns the same reference as animatedImageView, so the two names can be used
    // interchangeably.
    return animatedImageView;
  }

  /** Callers read titleView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleView;
  }

  /** Callers read subtitleView under the name tagView. */
  @NonNull
  public TextView getTagView() {
    return subtitleView;
  }

  /** Callers read trackEventView under the name exposureView. */
  @NonNull
  public UniExView getExposureView() {
    return trackEventView;
  }
}
