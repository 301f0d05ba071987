/*
 * Gives typed, final references to the views of one dialog layout, so callers can reach them
 * without looking them up again. The static bind method is the only way to get an instance. It
 * finds each child view under the given root in a fixed order, and the first lookup that returns
 * null ends the sequence with an exception naming that view's resource. A successful bind casts
 * the root to ConstraintLayout and hands every view to the private constructor. The getters at the
 * end return some of the same view objects under second names, so a field and its getter always
 * refer to one view.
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

import li.etc.skywidget.cardlayout.CardLinearLayout;

/**
 * Implementing ViewBinding lets code that works with any binding get the inflated root through
 * getRoot.
 */
public final class DialogLiveDecorationStoreMountPaymentBinding implements ViewBinding {
  /**
   * The same object passed to bind, narrowed to ConstraintLayout; getRoot returns it unchanged.
   */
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

  /**
   * Found through content_layout in com.dalrilor.ad.R, while the ids of the last five fields come
   * from com.velvoto.crucio.R.
   */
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

  @NonNull
  public final AppStyleButton stateButton;

  /**
   * A ConstraintLayout Group, so changing its visibility changes the views it references in the
   * layout rather than a child of its own.
   */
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

  @NonNull
  public final Group unStateGroup;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView balanceText;

  /**
   * Declared as plain View, so bind accepts any view class under this id, and callers need a cast
   * for anything beyond View methods.
   */
  @NonNull
  public final View primaryButton;

  /**
   * Private, so instances come only from bind; it stores each argument without checks and relies
   * on bind having already rejected nulls.
   */
  private DialogLiveDecorationStoreMountPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton btnFirst, @NonNull AppCompatImageView ivClose,
      @NonNull LoadingView loadingView, @NonNull AppStyleButton btnSecond,
      @NonNull CardLinearLayout mountLayout, @NonNull TextView tvTitle,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView tvMount,
      @NonNull LoadingView secondLoadingView, @NonNull AppStyleButton stateButton,
      @NonNull Group stateGroup, @NonNull TextView tvCoin, @NonNull TextView tvCount,
      @NonNull TextView tvExpiredDescription, @NonNull TextView tvMaterial,
      @NonNull TextView tvOwnDescription, @NonNull Group unStateGroup, @NonNull TextView hintText, @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull TextView balanceText, @NonNull View primaryButton) {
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
    this.hintText = hintText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.balanceText = balanceText;
    this.primaryButton = primaryButton;
  }

  /**
   * Required by ViewBinding; it returns the root captured in bind, so repeated calls give the same
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's ConstraintLayout root. The cast happens only after every child
   * lookup succeeds, so a wrong root type with all children present fails with ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public static DialogLiveDecorationStoreMountPaymentBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the code after it can still read the id of the lookup
    // that failed.
    int id;
    // Each break leaves the block with id holding the view just searched for. The block's only
    // other exit is the return at its end, so the code after the block runs only when a lookup
    // failed.
    missingId: {
      // findChildViewById searches below rootView, not rootView itself. The result is cast to the
      // local's declared type, so a view of another class under this id throws ClassCastException
      // instead of yielding null.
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
      AppStyleButton stateButton = ViewBindings.findChildViewById(rootView, id);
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

      // The remaining ids are taken from com.velvoto.crucio.R; a missing view here breaks out
      // exactly like the literal ids above.
      id = com.velvoto.crucio.R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.primary_button;
      View primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours are TextViews, so
      // a swap would still compile but wire the wrong view to a field.
      return new DialogLiveDecorationStoreMountPaymentBinding((ConstraintLayout) rootView, btnFirst,
          ivClose, loadingView, btnSecond, mountLayout, tvTitle, avatarView, tvMount,
          secondLoadingView, stateButton, stateGroup, tvCoin, tvCount, tvExpiredDescription,
          tvMaterial, tvOwnDescription, unStateGroup, hintText, subtitleText, countText, balanceText, primaryButton);
    }
    // Example: if btnFirst and ivClose are found but loadingView is not, id still holds
    // loadingView's id here, and the message names that resource. getResourceName throws
    // Resources.NotFoundException for an id it cannot resolve, and that exception would surface
    // instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read stateButton under the name payView. */
  @NonNull
  public AppStyleButton getPayView() {
    // Returns the field itself, so state set through payView is the state seen through
    // stateButton.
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

  /** Callers read tvCoin under the name priceText. */
  @NonNull
  public TextView getPriceText() {
    return tvCoin;
  }

  /** Callers read tvMaterial under the name titleText. */
  @NonNull
  public TextView getTitleText() {
    // titleText resolves to tvMaterial, not to the separate tvTitle field, so code using this
    // getter changes tvMaterial.
    return tvMaterial;
  }

  /** Callers read ivClose under the name iconImage. */
  @NonNull
  public AppCompatImageView getIconImage() {
    return ivClose;
  }

  /** Callers read avatarView under the name avatarImage. */
  @NonNull
  public SimpleDraweeView getAvatarImage() {
    return avatarView;
  }

  /** Callers read unStateGroup under the name usingLayout. */
  @NonNull
  public Group getUsingLayout() {
    return unStateGroup;
  }

  /** Callers read tvExpiredDescription under the name descriptionText. */
  @NonNull
  public TextView getDescriptionText() {
    // descriptionText maps to tvExpiredDescription only; tvOwnDescription has no second name and
    // is reached through its field.
    return tvExpiredDescription;
  }
}
