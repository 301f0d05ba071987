/*
 * Holds direct references to the views of the
 * item_index2_module_ai_character_horizontal_two_rows_child layout, so callers can fill one child
 * card without repeated id lookups. The static inflate builds the layout and finds each required
 * child by id in a fixed order. Only when every lookup succeeds does it hand them to the private
 * constructor, and the resulting object keeps the ConstraintLayout root, which getRoot returns for
 * the caller to attach. When a child is missing, the name of its id resource goes to
 * Logger2.report and null comes back instead of a binding.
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

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleAiCharacterHorizontalTwoRowsChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView labelView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * Private so that instances come only from inflate, which has already checked that every
   * argument was found.
   */
  private ItemIndex2ModuleAiCharacterHorizontalTwoRowsChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull TextView authorView,
      @NonNull CardFrameLayout coverLayout, @NonNull TextView descView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateImageView labelView,
      @NonNull TextView titleView, @NonNull UniExView trackEventView) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.authorView = authorView;
    this.descView = descView;
    this.imageView = imageView;
    this.labelView = labelView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndex2ModuleAiCharacterHorizontalTwoRowsChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent, when given, only supplies layout parameters; the returned
    // view is not yet in any hierarchy and the caller must add getRoot() itself.
    View rootView = inflater.inflate(R.layout.item_index2_module_ai_character_horizontal_two_rows_child, parent, false);
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.animated_image_view;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (animatedImageView == null) {
        break missingId;
      }

      // The view with id author_text_view is stored as authorView, so field names here do not
      // always match the id names.
      id = R.id.author_text_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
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

      // The cast assumes the layout's root element is a ConstraintLayout; a different root would
      // throw ClassCastException here even though every child was found.
      return new ItemIndex2ModuleAiCharacterHorizontalTwoRowsChildBinding((ConstraintLayout) rootView,
          animatedImageView, authorView, coverLayout, descView, imageView, labelView, titleView,
          trackEventView);
    }
    // Reached only through a break, so id holds the first missing one; for example, if both
    // desc_view and title_view were absent, desc_view is reported because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
