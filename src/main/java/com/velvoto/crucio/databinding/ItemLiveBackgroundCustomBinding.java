/*
 * Holds typed references to the views of one list-item layout whose root is a LinearLayout: a
 * state image, a background image, a divider and a label. inflate builds the layout and always
 * passes it to bind. bind looks up each child by id in a fixed order and throws, naming the first
 * id it cannot find. The two getters at the end return the same objects as backgroundImage and
 * stateImage, so both access paths reach one shared view.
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

import li.etc.skywidget.button.SkyStateImageView;

public final class ItemLiveBackgroundCustomBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the view it is given to LinearLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateImageView stateImage;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  private ItemLiveBackgroundCustomBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateImageView stateImage, @NonNull SimpleDraweeView backgroundImage,
      @NonNull View divider, @NonNull TextView label) {
    this.rootView = rootView;
    this.stateImage = stateImage;
    this.backgroundImage = backgroundImage;
    this.divider = divider;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBackgroundCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params from
    // parent without adding the view, so the addView below is the only attach.
    View root = inflater.inflate(2131559164, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBackgroundCustomBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup breaks out of the labeled block it still
    // holds the id that was not found.
    int id;
    missingId: {
      id = 2131361921;
      // findChildViewById searches below rootView and returns null on no match; lookups run in
      // this order, so if both stateImage and label are absent only stateImage's id is reported.
      SkyStateImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = 2131362964;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131364750;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365157;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ItemLiveBackgroundCustomBinding((LinearLayout) rootView, stateImage,
          backgroundImage, divider, label);
    }
    // getResourceName turns the stored numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read backgroundImage under the name imageView. */
  @NonNull
  public SimpleDraweeView getImageView() {
    return backgroundImage;
  }

  /** Callers read stateImage, shown while the item is selected, under the name selectView. */
  @NonNull
  public SkyStateImageView getSelectView() {
    return stateImage;
  }
}
