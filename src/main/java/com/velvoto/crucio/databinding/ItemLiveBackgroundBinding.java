/*
 * Binds an item made of a LinearLayout root holding a background image, an overlay view and a
 * title text. inflate builds the item_live_background layout and passes it to bind. bind finds the
 * three children in order and throws a NullPointerException naming the first missing id.
 * getSelectView gives a second way to reach the overlay.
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

public final class ItemLiveBackgroundBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  /**
   * Typed as plain View, so without a cast only View members such as visibility and background are
   * available.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView titleText;

  private ItemLiveBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView backgroundImage, @NonNull View overlayView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.overlayView = overlayView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent still supplies layout params, then adds the
   * view when attachToParent is true. A true flag needs a non-null parent, while false accepts
   * null.
   */
  @NonNull
  public static ItemLiveBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // backgroundImage is checked first, so with several children absent the message names its
      // id.
      id = 2131362964;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131364750;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131365157;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children exist; a root of another
      // class throws ClassCastException here.
      return new ItemLiveBackgroundBinding((LinearLayout) rootView, backgroundImage, overlayView,
          titleText);
    }
    // getResourceName builds the name for the message and throws Resources.NotFoundException
    // itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read overlayView, shown while the item is selected, under the name selectView. */
  @NonNull
  public View getSelectView() {
    return overlayView;
  }
}
