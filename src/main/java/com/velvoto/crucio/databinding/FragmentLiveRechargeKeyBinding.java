/*
 * Gives callers typed access to the views of one inflated layout whose root is a LinearLayout. The
 * static bind method is the only way to get an instance. It looks up twelve required child views
 * by id in a fixed order and stops at the first one that is absent, reporting its resource name.
 * Otherwise it hands all twelve, plus the root, to the private constructor. Callers then read the
 * views from the public final fields or through getRoot, with no further lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.CyveNia;

/**
 * Every field is final and set once, so an instance keeps the views found when bind ran. If the
 * tree is inflated again, bind must be called again on the new root.
 */
public final class FragmentLiveRechargeKeyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CyveNia submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppStyleButton payButton;

  @NonNull
  public final RecyclerView keyList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SimpleDraweeView bannerView;

  /**
   * Private, so instances come only from bind, which has already checked every child argument
   * against null.
   */
  private FragmentLiveRechargeKeyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull SimpleDraweeView avatarImage,
      @NonNull AppCompatImageView closeImage, @NonNull ConstraintLayout contentLayout,
      @NonNull CyveNia submitButton, @NonNull TextView titleText, @NonNull LoadingView loadingView,
      @NonNull TextView subtitleText, @NonNull AppStyleButton payButton,
      @NonNull RecyclerView keyList, @NonNull TextView countText, @NonNull SimpleDraweeView bannerView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.avatarImage = avatarImage;
    this.closeImage = closeImage;
    this.contentLayout = contentLayout;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.subtitleText = subtitleText;
    this.payButton = payButton;
    this.keyList = keyList;
    this.countText = countText;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentLiveRechargeKeyBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    // The block ends in a return, so the code after its closing brace runs only when a break left
    // it, which happens only when a lookup came back null.
    missingId: {
      // id is overwritten just before each lookup, so at a break it holds the id of the view that
      // failed. If the fourth lookup fails, id holds R.id.content_layout and the three earlier
      // values are gone.
      id = 2131362078;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131362085;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362331;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // Unlike the numeric literals, this id and bannerView's id are read from two different R
      // classes, yet both are searched for under the same root.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362454;
      CyveNia submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131362551;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363898;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131364323;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364539;
      AppStyleButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = 2131364553;
      RecyclerView keyList = ViewBindings.findChildViewById(rootView, id);
      if (keyList == null) {
        break missingId;
      }

      id = 2131365188;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.banner_view;
      SimpleDraweeView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentLiveRechargeKeyBinding((LinearLayout) rootView, bottomLayout, avatarImage,
          closeImage, contentLayout, submitButton, titleText, loadingView, subtitleText, payButton,
          keyList, countText, bannerView);
    }
    // getResourceName turns the failing id into its full resource name for the message. An id that
    // the root's resources do not define makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
