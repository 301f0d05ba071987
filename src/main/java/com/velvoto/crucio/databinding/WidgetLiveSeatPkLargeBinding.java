/*
 * Binds a seat layout's fourteen child views to typed public fields. These include a plain
 * ImageView badge and a PAGImageView badge effect, and getters return them under other names.
 * inflate puts the layout's views into the given parent and calls bind with that parent, which
 * then serves as the root. bind also works on its own for a view tree built elsewhere. bind walks
 * the required ids in a fixed order, and the first one it cannot find ends the search with an
 * exception naming that id. Each getter returns a field directly, so reading the field or the
 * getter gives the same view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import org.libpag.PAGImageView;

public final class WidgetLiveSeatPkLargeBinding implements ViewBinding {
  /**
   * Holds the view bind received; through inflate this is the caller's parent container.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  /**
   * No getter in this class returns avatarWidget, actionButton or honorGuestSeatLabel, so callers
   * use these fields directly.
   */
  @NonNull
  public final LiveAvatarWidgetView avatarWidget;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Declared as plain ImageView rather than an AppCompat type. Any ImageView subclass placed under
   * badge_image passes the cast in bind.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final PAGImageView badgeEffect;

  /**
   * Only effectOne and effectThree exist here; with badgeEffect, they make up the three
   * PAGImageView fields.
   */
  @NonNull
  public final PAGImageView effectOne;

  @NonNull
  public final PAGImageView effectThree;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final View honorGuestSeatLabel;

  /**
   * The three PAGImageView parameters, two AppCompatImageView and two TextView are easy to swap in
   * the new call without a compile error. Keep that call's argument order matched to this list.
   */
  private WidgetLiveSeatPkLargeBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView avatarWidget,
      @NonNull CyveNia actionButton, @NonNull AppCompatTextView labelText,
      @NonNull ImageView badgeImage, @NonNull PAGImageView badgeEffect,
      @NonNull PAGImageView effectOne, @NonNull PAGImageView effectThree,
      @NonNull CardFrameLayout cardLayout, @NonNull AppCompatImageView iconOne,
      @NonNull AppCompatImageView iconTwo, @NonNull TextView nameText, @NonNull TextView scoreText, @NonNull View honorGuestSeatLabel) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarWidget = avatarWidget;
    this.actionButton = actionButton;
    this.labelText = labelText;
    this.badgeImage = badgeImage;
    this.badgeEffect = badgeEffect;
    this.effectOne = effectOne;
    this.effectThree = effectThree;
    this.cardLayout = cardLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.nameText = nameText;
    this.scoreText = scoreText;
    this.honorGuestSeatLabel = honorGuestSeatLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLiveSeatPkLargeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent can get past @NonNull at runtime, so this check throws NullPointerException
    // with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached into parent, so a second inflate into the same parent adds
    // duplicates. The lookups in bind can then pick up the earlier copies.
    inflater.inflate(R.layout.widget_live_seat_pk_large, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLiveSeatPkLargeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Order matters only for the error message. If badge_image is missing, the lookups from
      // avatar_image through label_text succeed first, and the exception names badge_image even if
      // badge_effect is also absent.
      id = R.id.avatar_image;
      // The generic result of findChildViewById is cast on assignment. A view under this id of the
      // wrong class throws ClassCastException instead of reaching the break.
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_widget;
      LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.icon_one;
      AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.badge_effect;
      PAGImageView badgeEffect = ViewBindings.findChildViewById(rootView, id);
      if (badgeEffect == null) {
        break missingId;
      }

      id = R.id.action_button;
      CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.effect_one;
      PAGImageView effectOne = ViewBindings.findChildViewById(rootView, id);
      if (effectOne == null) {
        break missingId;
      }

      id = R.id.effect_three;
      PAGImageView effectThree = ViewBindings.findChildViewById(rootView, id);
      if (effectThree == null) {
        break missingId;
      }

      id = R.id.honor_guest_seat_label;
      View honorGuestSeatLabel = ViewBindings.findChildViewById(rootView, id);
      if (honorGuestSeatLabel == null) {
        break missingId;
      }

      // Reached only when all fourteen ids resolved, so no field of the binding is null.
      return new WidgetLiveSeatPkLargeBinding(rootView, avatarImage, avatarWidget, actionButton,
          labelText, badgeImage, badgeEffect, effectOne, effectThree, cardLayout, iconOne, iconTwo,
          nameText, scoreText, honorGuestSeatLabel);
    }
    // id is the id whose lookup failed; getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read scoreText under the name scoreView. */
  @NonNull
  public TextView getScoreView() {
    return scoreText;
  }

  /** Callers read nameText under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return nameText;
  }

  /** Callers read avatarImage under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return avatarImage;
  }

  /** Callers read cardLayout under the name indexLayout. */
  @NonNull
  public CardFrameLayout getIndexLayout() {
    return cardLayout;
  }

  /** Callers read effectOne under the name seatEffectView. */
  @NonNull
  public PAGImageView getSeatEffectView() {
    return effectOne;
  }

  /** Callers read effectThree under the name soundWaveView. */
  @NonNull
  public PAGImageView getSoundWaveView() {
    return effectThree;
  }

  /** Callers read iconOne under the name joinView. */
  @NonNull
  public AppCompatImageView getJoinView() {
    return iconOne;
  }

  /** Callers read iconTwo under the name micDisableView. */
  @NonNull
  public AppCompatImageView getMicDisableView() {
    return iconTwo;
  }

  /** Callers read labelText under the name indexView. */
  @NonNull
  public AppCompatTextView getIndexView() {
    return labelText;
  }

  /** Callers read badgeImage under the name pkMVPImageView. */
  @NonNull
  public ImageView getPkMVPImageView() {
    return badgeImage;
  }

  /** Callers read badgeEffect under the name pkPunishPagView. */
  @NonNull
  public PAGImageView getPkPunishPagView() {
    return badgeEffect;
  }
}
