/*
 * Binds the item_index_module_ai_character_waterfall layout, a LinearLayout root containing two
 * SimpleDraweeView children and three TextView children, held as public final fields. inflate
 * inflates the resource and hands the root to bind. bind looks up the five children by ID in order
 * and constructs the holder when every lookup succeeds. If any child is missing, bind logs its
 * resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemIndexModuleAiCharacterWaterfallBinding implements ViewBinding {
  /**
   * All six fields are set once in the private constructor, so a holder obtained from bind always
   * refers to views of the single root it was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView titleView;

  private ItemIndexModuleAiCharacterWaterfallBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull TextView descView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView interactionTypeView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.descView = descView;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleAiCharacterWaterfallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_index_module_ai_character_waterfall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleAiCharacterWaterfallBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, reported when that view is missing.
    int id;
    // Lookup order is animated_image_view, desc_view, image_view, interaction_type_view,
    // title_view. Only the first absent one is reported, so adding that view to the layout can
    // reveal a further missing ID on the next bind.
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

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes bind was given this layout's root; a root of another type
      // throws ClassCastException.
      return new ItemIndexModuleAiCharacterWaterfallBinding((LinearLayout) rootView,
          animatedImageView, descView, imageView, interactionTypeView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
