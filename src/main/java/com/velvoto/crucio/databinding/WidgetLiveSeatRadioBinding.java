/*
 * Holds typed references to the child views of the widget_live_seat_radio layout, so callers reach
 * each view without searching for it again. inflate adds the layout's views into a required parent
 * and then binds that parent, so the binding's root is the parent itself. bind looks up all twelve
 * children by ID in a fixed order and fails on the first one that is absent. The aliased getters
 * return the same field objects under other names.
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

/**
 * Every field is final and set only by the private constructor, which only bind calls, and only
 * after it has found every view, so no field of a built instance is null.
 */
public final class WidgetLiveSeatRadioBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarWidget;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final PAGImageView effectView;

  @NonNull
  public final PAGImageView glowView;

  @NonNull
  public final PAGImageView frameView;

  @NonNull
  public final TextView scoreView;

  private WidgetLiveSeatRadioBinding(@NonNull View rootView, @NonNull SimpleDraweeView avatarImage,
      @NonNull LiveAvatarWidgetView avatarWidget, @NonNull CardFrameLayout cardLayout,
      @NonNull TextView nameText, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatImageView badgeImage, @NonNull AppCompatTextView titleText,
      @NonNull CyveNia actionButton, @NonNull PAGImageView effectView,
      @NonNull PAGImageView glowView, @NonNull PAGImageView frameView, @NonNull TextView scoreView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarWidget = avatarWidget;
    this.cardLayout = cardLayout;
    this.nameText = nameText;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.effectView = effectView;
    this.glowView = glowView;
    this.frameView = frameView;
    this.scoreView = scoreView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLiveSeatRadioBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are attached to parent and the binding is then built from parent, so there is
    // nothing to bind without it; this check fails early with the parameter name as its message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the inflater adds the inflated views as children of parent instead of
    // returning a detached tree.
    inflater.inflate(R.layout.widget_live_seat_radio, parent);
    // Binding parent works because findChildViewById searches its descendants, which now include
    // the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static WidgetLiveSeatRadioBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the view that was not found.
    int id;
    // Each lookup breaks out of this block on null, and the block returns only when all twelve
    // views are found, so reaching the code after it always means one view is missing.
    missingId: {
      id = R.id.avatarImage;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarWidget;
      LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.effectView;
      PAGImageView effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.glowView;
      PAGImageView glowView = ViewBindings.findChildViewById(rootView, id);
      if (glowView == null) {
        break missingId;
      }

      id = R.id.frameView;
      PAGImageView frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      // This ID is written in snake case while the field is named scoreView, so the field name
      // cannot be read off the ID here.
      id = R.id.score_view;
      TextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      return new WidgetLiveSeatRadioBinding(rootView, avatarImage, avatarWidget, cardLayout,
          nameText, iconImage, badgeImage, titleText, actionButton, effectView, glowView, frameView, scoreView);
    }
    // getResourceName turns the numeric ID into its readable package-qualified resource name, so
    // the exception message names the exact view that was not found rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read effectView under the name seatEffectView. */
  @NonNull
  public PAGImageView getSeatEffectView() {
    return effectView;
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

  /** Callers read frameView under the name sofaView. */
  @NonNull
  public PAGImageView getSofaView() {
    return frameView;
  }

  /** Callers read glowView under the name soundWaveView. */
  @NonNull
  public PAGImageView getSoundWaveView() {
    return glowView;
  }

  /** Callers read badgeImage under the name joinView. */
  @NonNull
  public AppCompatImageView getJoinView() {
    return badgeImage;
  }

  /** Callers read iconImage under the name micDisableView. */
  @NonNull
  public AppCompatImageView getMicDisableView() {
    return iconImage;
  }

  /** Callers read titleText under the name indexView. */
  @NonNull
  public AppCompatTextView getIndexView() {
    return titleText;
  }
}
