/*
 * Binds the views of the item_comment_ad_convert layout to typed, non-null fields so callers avoid
 * repeated lookups. A caller either inflates the layout through inflate, which then delegates to
 * bind, or passes an existing root to bind directly. bind finds each required child by id, and if
 * every one is present it builds the immutable binding. If any child is absent it throws naming
 * that id, so a half-filled binding is never returned.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

public final class ItemCommentAdConvertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SkyStateImageView stateImageView;

  @NonNull
  public final SkyStateButton stateButton;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final SimpleDraweeView thumbImage;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here rather than
   * looking up a child.
   */
  @NonNull
  public final FrameLayout wrapper;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final SkyStateButton secondaryButton;

  @NonNull
  public final FrameLayout extraContainer;

  /**
   * The constructor is private, so bind is the only way to create an instance, and all twelve
   * fields are therefore set to found, non-null views.
   */
  private ItemCommentAdConvertBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull FrameLayout container,
      @NonNull SkyStateImageView stateImageView, @NonNull SkyStateButton stateButton,
      @NonNull SimpleDraweeView coverImage, @NonNull SimpleDraweeView thumbImage,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout wrapper,
      @NonNull FrameLayout footerContainer, @NonNull SkyStateButton secondaryButton,
      @NonNull FrameLayout extraContainer) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
    this.stateImageView = stateImageView;
    this.stateButton = stateButton;
    this.coverImage = coverImage;
    this.thumbImage = thumbImage;
    this.contentContainer = contentContainer;
    this.wrapper = wrapper;
    this.footerContainer = footerContainer;
    this.secondaryButton = secondaryButton;
    this.extraContainer = extraContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentAdConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply the layout params without attaching yet.
    // Attachment happens on the next line only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_comment_ad_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required child missing from the inflated layout surfaces here as the
    // NullPointerException thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ItemCommentAdConvertBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is reassigned before every lookup, so its value when the block is left is exactly the
      // id that failed. The error message below relies on that.
      id = 2131361882;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131361885;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131361886;
      SkyStateImageView stateImageView = ViewBindings.findChildViewById(rootView, id);
      if (stateImageView == null) {
        break missingId;
      }

      id = 2131361893;
      SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = 2131361902;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131361903;
      SimpleDraweeView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = 2131361904;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // No lookup is done for this field, because it is the root cast to FrameLayout. A root of
      // any other type fails here with a ClassCastException rather than the missing-view error.
      FrameLayout wrapper = (FrameLayout) rootView;

      id = 2131361909;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = 2131361912;
      SkyStateButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131361921;
      FrameLayout extraContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraContainer == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed. rootView is passed twice, once as the
      // root and once as wrapper.
      return new ItemCommentAdConvertBinding((FrameLayout) rootView, imageView, container,
          stateImageView, stateButton, coverImage, thumbImage, contentContainer, wrapper,
          footerContainer, secondaryButton, extraContainer);
    }
    // getResourceName turns the failed numeric id into a readable package:type/name string for the
    // message. An id unknown to the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view failure is reported as an unchecked NullPointerException, so callers need
    // no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
