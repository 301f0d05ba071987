/*
 * Wraps a list-item view with paired left and right image, button and state-icon views, a
 * right-side card, a content card and a row container, all under a FrameLayout root. inflate
 * builds the view detached, optionally adds it to the parent, and then calls bind. bind looks up
 * all nine children in a fixed order. The first absent child ends the lookups with a
 * NullPointerException naming its id. Otherwise every field is filled through the private
 * constructor, and getRoot returns the root passed to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemAiSkinSelectableSketchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView leftImage;

  @NonNull
  public final CardFrameLayout content;

  @NonNull
  public final SkyStateButton leftButton;

  @NonNull
  public final SkyStateButton rightButton;

  @NonNull
  public final SimpleDraweeView rightImage;

  @NonNull
  public final SkyStateImageView leftStateView;

  @NonNull
  public final SkyStateImageView rightStateView;

  /**
   * Only the right side has this extra card; no left counterpart exists among the fields.
   */
  @NonNull
  public final CardFrameLayout shapeRightView;

  @NonNull
  public final LinearLayout viewGroup;

  /**
   * This constructor is private and bind is its only caller, so none of these arguments reaches it
   * as null.
   */
  private ItemAiSkinSelectableSketchBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView leftImage, @NonNull CardFrameLayout content,
      @NonNull SkyStateButton leftButton, @NonNull SkyStateButton rightButton,
      @NonNull SimpleDraweeView rightImage, @NonNull SkyStateImageView leftStateView,
      @NonNull SkyStateImageView rightStateView, @NonNull CardFrameLayout shapeRightView, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.content = content;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.rightImage = rightImage;
    this.leftStateView = leftStateView;
    this.rightStateView = rightStateView;
    this.shapeRightView = shapeRightView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiSkinSelectableSketchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so when a break jumps past the return, id still
    // names the absent view. For example, a missing rightButton reports the rightButton id even
    // though leftImage, content and leftButton were found.
    missingId: {
      id = R.id.leftImage;
      SimpleDraweeView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      // The card is stored as content but found under content_layout, the same id the create-item
      // binding uses for its card.
      id = R.id.content_layout;
      CardFrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.leftButton;
      SkyStateButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      SkyStateButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rightImage;
      SimpleDraweeView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.leftStateView;
      SkyStateImageView leftStateView = ViewBindings.findChildViewById(rootView, id);
      if (leftStateView == null) {
        break missingId;
      }

      id = R.id.rightStateView;
      SkyStateImageView rightStateView = ViewBindings.findChildViewById(rootView, id);
      if (rightStateView == null) {
        break missingId;
      }

      id = R.id.shapeRightView;
      CardFrameLayout shapeRightView = ViewBindings.findChildViewById(rootView, id);
      if (shapeRightView == null) {
        break missingId;
      }

      // The row container is looked up under the id view_group, not viewGroup.
      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a FrameLayout fails
      // here with a ClassCastException.
      return new ItemAiSkinSelectableSketchBinding((FrameLayout) rootView, leftImage, content,
          leftButton, rightButton, rightImage, leftStateView, rightStateView, shapeRightView, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemAiSkinSelectableSketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout parameters. When attachToParent is true,
    // the view is added below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_skin_selectable_sketch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
