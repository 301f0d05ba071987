/*
 * Wraps an already inflated gift-wall dialog layout, holding typed references to its
 * RelativeLayout root and nine child views. The private constructor leaves the static bind method
 * as the only way to get an instance. bind looks up every child under the given root, then either
 * builds the binding from all of them or throws naming the first child it could not find. Every
 * field is final, so the references stay fixed for the life of the binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class DialogLiveGiftWallBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final AppCompatImageView helpButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView countText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; each
   * argument is stored in its matching field.
   */
  private DialogLiveGiftWallBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull SimpleDraweeView coverImage,
      @NonNull AppCompatImageView helpButton, @NonNull TextView titleText,
      @NonNull EmptyView emptyView, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView giftList, @NonNull AppCompatImageView backButton,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.coverImage = coverImage;
    this.helpButton = helpButton;
    this.titleText = titleText;
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
    this.giftList = giftList;
    this.backButton = backButton;
    this.countText = countText;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveGiftWallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block is a jump target: each break leaves id holding the ID that just failed, so
    // the code after the block knows which view was missing. For example, if the close button is
    // found but the cover image is not, id is 2131362065 at the break and the exception names that
    // resource; the later lookups never run.
    missingId: {
      id = 2131362060;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362065;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131362335;
      AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = 2131362517;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362749;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131362927;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364553;
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = 2131365181;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131365188;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast assumes the root passed in is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new DialogLiveGiftWallBinding((RelativeLayout) rootView, closeButton, coverImage,
          helpButton, titleText, emptyView, contentLayout, giftList, backButton, countText);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
