/*
 * Inflates or binds a FrameLayout-rooted layout and keeps three children: an animation
 * FrameLayout, a SkyPagView and a card image. inflate always inflates detached, optionally adds
 * the root to the parent, then calls bind. bind finds the three children in order and builds the
 * instance through the four-argument constructor. A missing child makes bind throw
 * NullPointerException instead of returning null, so a successful call yields a binding with every
 * field set.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.widget.pag.SkyPagView;

public final class IncludeRoleCardAnimationLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout animationLayout;

    @NonNull
    public final SkyPagView pagView;

    @NonNull
    public final SimpleDraweeView cardView;

    /**
     * In this six-argument form, pagView_ and imageView_ are not stored; the later pagView
     * parameter fills the field. bind never calls this overload.
     */
    private IncludeRoleCardAnimationLayoutBinding(@NonNull FrameLayout rootView_,
                                                  @NonNull SimpleDraweeView imageView_,
                                                  @NonNull FrameLayout animationLayout_,
                                                  @NonNull SkyPagView pagView_, @NonNull SkyPagView pagView, @NonNull SimpleDraweeView cardView) {
        rootView = rootView_;
        animationLayout = animationLayout_;
        this.pagView = pagView;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Callers read animationLayout under the name layoutView. */
    @NonNull
    public FrameLayout getLayoutView() {
        return animationLayout;
    }

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private IncludeRoleCardAnimationLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout animationLayout, @NonNull SkyPagView pagView, @NonNull SimpleDraweeView cardView) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.pagView = pagView;
    this.cardView = cardView;
  }

  @NonNull
  public static IncludeRoleCardAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the root is created without a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRoleCardAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root, which bind
    // expects. When a parent is given, it still supplies layout params.
    View root = inflater.inflate(R.layout.include_role_card_animation_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws when the root is already attached to
    // the parent.
    return bind(root);
  }

  /** Finds each kept view by its id in include_role_card_animation_layout; a missing one throws with that id's name. */
  @NonNull
  public static IncludeRoleCardAnimationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is animation_layout, pag_view, card_view; the first absent one is the one named
    // in the exception.
    missingId: {
      id = R.id.animation_layout;
      FrameLayout animationLayout = ViewBindings.findChildViewById(rootView, id);
      if (animationLayout == null) {
        break missingId;
      }
      id = R.id.pag_view;
      SkyPagView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }
      id = R.id.card_view;
      SimpleDraweeView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      // rootView must be a FrameLayout, or this cast throws once all three lookups have succeeded.
      return new IncludeRoleCardAnimationLayoutBinding((FrameLayout) rootView, animationLayout, pagView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking pag_view throws with a message ending in id/pag_view, and
    // card_view is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
