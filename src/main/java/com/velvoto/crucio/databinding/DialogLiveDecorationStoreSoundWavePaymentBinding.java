/*
 * Holds final, typed references to the views of a dialog layout. It looks up the same literal ids
 * as the mount payment binding, but it types stateButton as SkyStateButton and adds tvName,
 * tvBalance, tvDuration and ivUsingCloseButton. bind resolves each view under the given root in a
 * fixed order and throws a NullPointerException naming the first id that has no matching child. On
 * success it casts the root to ConstraintLayout and passes all views to the private constructor.
 * The trailing getters hand out those same objects under second names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

/**
 * As a ViewBinding, it lets callers that handle bindings generically read its root through
 * getRoot.
 */
public final class DialogLiveDecorationStoreSoundWavePaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton btnFirst;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final AppStyleButton btnSecond;

  @NonNull
  public final CardLinearLayout mountLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView tvMount;

  @NonNull
  public final LoadingView secondLoadingView;

  /**
   * Typed as SkyStateButton here, so getPayView returns that type; a layout that puts another
   * class under this id fails in bind with ClassCastException.
   */
  @NonNull
  public final SkyStateButton stateButton;

  @NonNull
  public final Group stateGroup;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvExpiredDescription;

  @NonNull
  public final TextView tvMaterial;

  @NonNull
  public final TextView tvOwnDescription;

  /**
   * A Group, so its visibility applies to the views it references, which the layout declares.
   */
  @NonNull
  public final Group unStateGroup;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDuration;

  /**
   * Only View is required, so any widget under iv_using_close_button satisfies bind; callers cast
   * if they need more.
   */
  @NonNull
  public final View ivUsingCloseButton;

  /**
   * Private and reached only from bind, which makes sure every argument is non-null before the
   * call.
   */
  private DialogLiveDecorationStoreSoundWavePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton btnFirst, @NonNull AppCompatImageView ivClose,
      @NonNull LoadingView loadingView, @NonNull AppStyleButton btnSecond,
      @NonNull CardLinearLayout mountLayout, @NonNull TextView tvTitle,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView tvMount,
      @NonNull LoadingView secondLoadingView, @NonNull SkyStateButton stateButton,
      @NonNull Group stateGroup, @NonNull TextView tvCoin, @NonNull TextView tvCount,
      @NonNull TextView tvExpiredDescription, @NonNull TextView tvMaterial,
      @NonNull TextView tvOwnDescription, @NonNull Group unStateGroup, @NonNull TextView tvName, @NonNull TextView tvBalance, @NonNull TextView tvDuration, @NonNull View ivUsingCloseButton) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
    this.btnSecond = btnSecond;
    this.mountLayout = mountLayout;
    this.tvTitle = tvTitle;
    this.avatarView = avatarView;
    this.tvMount = tvMount;
    this.secondLoadingView = secondLoadingView;
    this.stateButton = stateButton;
    this.stateGroup = stateGroup;
    this.tvCoin = tvCoin;
    this.tvCount = tvCount;
    this.tvExpiredDescription = tvExpiredDescription;
    this.tvMaterial = tvMaterial;
    this.tvOwnDescription = tvOwnDescription;
    this.unStateGroup = unStateGroup;
    this.tvName = tvName;
    this.tvBalance = tvBalance;
    this.tvDuration = tvDuration;
    this.ivUsingCloseButton = ivUsingCloseButton;
  }

  /**
   * Returns the root given to bind, already cast, with no further lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The cast of rootView happens after the last child lookup, so a non-ConstraintLayout root with
   * all children present throws ClassCastException, not the missing-view exception.
   */
  @NonNull
  public static DialogLiveDecorationStoreSoundWavePaymentBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path can read the id of whichever lookup
    // returned null.
    int id;
    // Breaking out of this block is the only way to reach the throw below, since a full pass ends
    // in return.
    missingId: {
      // The search covers descendants of rootView but not rootView itself, and the found view is
      // cast to the local's type.
      id = 2131362262;
      AppStyleButton btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = 2131362335;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = 2131362419;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131362421;
      AppStyleButton btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      // content_layout comes from com.dalrilor.ad.R and must resolve to a CardLinearLayout in this
      // layout.
      id = R.id.content_layout;
      CardLinearLayout mountLayout = ViewBindings.findChildViewById(rootView, id);
      if (mountLayout == null) {
        break missingId;
      }

      id = 2131362517;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131362964;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131364073;
      TextView tvMount = ViewBindings.findChildViewById(rootView, id);
      if (tvMount == null) {
        break missingId;
      }

      id = 2131364226;
      LoadingView secondLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (secondLoadingView == null) {
        break missingId;
      }

      id = 2131364230;
      SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = 2131364232;
      Group stateGroup = ViewBindings.findChildViewById(rootView, id);
      if (stateGroup == null) {
        break missingId;
      }

      id = 2131364317;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = 2131364539;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = 2131364577;
      TextView tvExpiredDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDescription == null) {
        break missingId;
      }

      id = 2131365177;
      TextView tvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterial == null) {
        break missingId;
      }

      id = 2131365188;
      TextView tvOwnDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnDescription == null) {
        break missingId;
      }

      id = 2131365418;
      Group unStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (unStateGroup == null) {
        break missingId;
      }

      // From tv_name on, ids are read from com.velvoto.crucio.R; a null result breaks out like the
      // literal ids above.
      id = com.velvoto.crucio.R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.iv_using_close_button;
      View ivUsingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivUsingCloseButton == null) {
        break missingId;
      }

      // Argument order has to match the constructor; the many adjacent TextView parameters would
      // accept a swap without a compile error.
      return new DialogLiveDecorationStoreSoundWavePaymentBinding((ConstraintLayout) rootView,
          btnFirst, ivClose, loadingView, btnSecond, mountLayout, tvTitle, avatarView, tvMount,
          secondLoadingView, stateButton, stateGroup, tvCoin, tvCount, tvExpiredDescription,
          tvMaterial, tvOwnDescription, unStateGroup, tvName, tvBalance, tvDuration, ivUsingCloseButton);
    }
    // Example: if every lookup up to tvBalance succeeds and tvDuration returns null, id holds the
    // tv_duration id here, so the message names that resource. An id unknown to the resources
    // makes getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read stateButton under the name payView. */
  @NonNull
  public SkyStateButton getPayView() {
    // Same instance as the stateButton field, so changes through either name reach one button.
    return stateButton;
  }

  /** Callers read secondLoadingView under the name payLoadingView. */
  @NonNull
  public LoadingView getPayLoadingView() {
    return secondLoadingView;
  }

  /** Callers read btnSecond under the name confirmView. */
  @NonNull
  public AppStyleButton getConfirmView() {
    return btnSecond;
  }

  /** Callers read loadingView under the name confirmLoadingView. */
  @NonNull
  public LoadingView getConfirmLoadingView() {
    return loadingView;
  }

  /** Callers read stateGroup under the name paymentLayout. */
  @NonNull
  public Group getPaymentLayout() {
    return stateGroup;
  }

  /** Callers read tvCoin under the name tvPrice. */
  @NonNull
  public TextView getTvPrice() {
    return tvCoin;
  }

  /** Callers read tvMaterial under the name tvEffectDescription. */
  @NonNull
  public TextView getTvEffectDescription() {
    // tvMaterial, not tvTitle, stands behind tvEffectDescription; tvTitle has its own second name
    // below.
    return tvMaterial;
  }

  /** Callers read ivClose under the name ivCloseButton. */
  @NonNull
  public AppCompatImageView getIvCloseButton() {
    return ivClose;
  }

  /** Callers read avatarView under the name sdvCover. */
  @NonNull
  public SimpleDraweeView getSdvCover() {
    return avatarView;
  }

  /** Callers read unStateGroup under the name usingLayout. */
  @NonNull
  public Group getUsingLayout() {
    return unStateGroup;
  }

  /** Callers read tvTitle under the name tvTitleText. */
  @NonNull
  public TextView getTvTitleText() {
    // Unlike the mount binding, this binding also exposes tvTitle under a second name.
    return tvTitle;
  }

  /** Callers read tvExpiredDescription under the name tvDescription. */
  @NonNull
  public TextView getTvDescription() {
    // tvDescription maps to tvExpiredDescription; tvOwnDescription has no second name.
    return tvExpiredDescription;
  }
}
