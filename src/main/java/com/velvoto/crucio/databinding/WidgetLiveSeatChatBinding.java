/*
 * Binds a seat layout's fourteen child views to typed public fields, and returns most of them
 * again through getters under other names. inflate attaches the layout to the given parent and
 * passes that parent to bind, so the parent becomes the root. bind also works directly on a tree
 * that is already inflated. bind searches for each required id in a fixed order and stops at the
 * first one that is absent, throwing rather than returning a partial binding. The getters only
 * return fields, so a field and its getter give the same view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class WidgetLiveSeatChatBinding implements ViewBinding {
  /**
   * This is whatever view bind was given. After inflate it is the caller's parent, not a new view
   * made for the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarWidget;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * effectOne, effectTwo and effectThree are all PAGImageView and differ only by their ids
   * effect_one, effect_two and effect_three.
   */
  @NonNull
  public final PAGImageView effectOne;

  @NonNull
  public final PAGImageView effectTwo;

  @NonNull
  public final PAGImageView effectThree;

  @NonNull
  public final SimpleDraweeView frameImage;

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

  /**
   * Typed as plain View. No getter in this class returns it or actionButton, so callers reach both
   * through the fields.
   */
  @NonNull
  public final View honorGuestSeatLabel;

  /**
   * Several parameters share a type: three PAGImageView, two SimpleDraweeView, two
   * AppCompatImageView and two TextView. A swapped argument in the call from bind would still
   * compile, so keep that call's order matched to this list.
   */
  private WidgetLiveSeatChatBinding(@NonNull View rootView, @NonNull SimpleDraweeView avatarImage,
      @NonNull LiveAvatarWidgetView avatarWidget, @NonNull CyveNia actionButton,
      @NonNull AppCompatTextView labelText, @NonNull PAGImageView effectOne,
      @NonNull PAGImageView effectTwo, @NonNull PAGImageView effectThree,
      @NonNull SimpleDraweeView frameImage, @NonNull CardFrameLayout cardLayout,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull TextView nameText, @NonNull TextView scoreText, @NonNull View honorGuestSeatLabel) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarWidget = avatarWidget;
    this.actionButton = actionButton;
    this.labelText = labelText;
    this.effectOne = effectOne;
    this.effectTwo = effectTwo;
    this.effectThree = effectThree;
    this.frameImage = frameImage;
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
  public static WidgetLiveSeatChatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not stop a null at runtime; this check fails with the message "parent" before
    // the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added into parent, so a second inflate into the same parent adds a
    // second copy. The lookups in bind can then resolve to the views that were already there.
    inflater.inflate(R.layout.widget_live_seat_chat, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLiveSeatChatBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Ids are tried in this order, which differs from the constructor's parameter order; the
      // order only decides which id the exception names when several are absent. For example, if
      // frame_image is missing, the avatar_image and avatar_widget lookups succeed, id is left at
      // R.id.frame_image, and the message ends with that id's resource name in
      // package:id/frame_image form.
      id = R.id.avatar_image;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but a different class throws ClassCastException here instead of breaking
      // out.
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_widget;
      LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.frame_image;
      SimpleDraweeView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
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

      id = R.id.effect_two;
      PAGImageView effectTwo = ViewBindings.findChildViewById(rootView, id);
      if (effectTwo == null) {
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

      // Reached only when all fourteen lookups found a view, so no field of the new binding is
      // null.
      return new WidgetLiveSeatChatBinding(rootView, avatarImage, avatarWidget, actionButton,
          labelText, effectOne, effectTwo, effectThree, frameImage, cardLayout, iconOne, iconTwo,
          nameText, scoreText, honorGuestSeatLabel);
    }
    // The label and this local share the name missingId without conflict, because Java keeps
    // labels and variables in separate namespaces.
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

  /** Callers read avatarWidget under the name avatarWidgetView. */
  @NonNull
  public LiveAvatarWidgetView getAvatarWidgetView() {
    return avatarWidget;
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

  /** Callers read effectTwo under the name sofaView. */
  @NonNull
  public PAGImageView getSofaView() {
    return effectTwo;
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

  /** Callers read frameImage under the name honorGuestLevelView. */
  @NonNull
  public SimpleDraweeView getHonorGuestLevelView() {
    return frameImage;
  }
}
