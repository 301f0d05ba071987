/*
 * Binds a layout whose root is a FrameLayout. bind looks up six required child views in a fixed
 * order and fails at the first one missing; otherwise it builds an instance whose final fields
 * expose them. getCancelView offers a second name for backButton.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import me.relex.largeimage.LargeDraweeView;

public final class FragmentLiveRegistrationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateImageView backButton;

  @NonNull
  public final AppCompatImageView checkboxImage;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final SkyStateButton submitButton;

  @NonNull
  public final LargeDraweeView coverView;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Private, so the only way in is bind, which passes each view only after finding it non-null.
   */
  private FragmentLiveRegistrationBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateImageView backButton, @NonNull AppCompatImageView checkboxImage,
      @NonNull LinearLayout formLayout, @NonNull SkyStateButton submitButton,
      @NonNull LargeDraweeView coverView, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkboxImage = checkboxImage;
    this.formLayout = formLayout;
    this.submitButton = submitButton;
    this.coverView = coverView;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRegistrationBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    // Falling out of this block happens only through a break, so the error code below runs only
    // for a failed lookup.
    missingId: {
      // The assignment before each lookup leaves id pointing at whichever view was not found. For
      // example, if backButton is present but the checkbox is not, the message names the checkbox
      // id.
      id = 2131362262;
      SkyStateImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Read from the imported R class rather than written as a literal; a missing view with this
      // id fails exactly like the others.
      id = R.id.checkbox;
      AppCompatImageView checkboxImage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImage == null) {
        break missingId;
      }

      id = 2131362319;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = 2131362609;
      SkyStateButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131362964;
      LargeDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131365495;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six children were found; any other root
      // type throws ClassCastException here.
      return new FragmentLiveRegistrationBinding((FrameLayout) rootView, backButton, checkboxImage,
          formLayout, submitButton, coverView, footerLayout);
    }
    // The message carries the resource name, not the number, and getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read backButton under the name cancelView. */
  @NonNull
  public SkyStateImageView getCancelView() {
    // Returns the field itself, so both names yield the identical view instance.
    return backButton;
  }
}
