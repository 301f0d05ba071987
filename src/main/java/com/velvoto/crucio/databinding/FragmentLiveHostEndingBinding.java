/*
 * Binds the host's ending screen, whose root is a LinearLayout, by looking up each required child
 * once and keeping it in a final field. One child is the root of an included layout: bind finds it
 * as a plain View and passes it to IncludeLiveEndingRanksBinding.bind, so this object holds a
 * nested binding rather than that view. The lookups stop at the first absent id, which is named in
 * the thrown exception. Alias getters expose several fields under other names, and one of them
 * returns the nested binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import com.velvoto.crucio.R;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

import li.etc.skywidget.cardlayout.CardConstraintLayout;

public final class FragmentLiveHostEndingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarWidgetLayout;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CardConstraintLayout topCardLayout;

  @NonNull
  public final TextView topMessageView;

  @NonNull
  public final IncludeLiveEndingRanksBinding topUsersLayout;

  @NonNull
  public final TextView topValueView;

  @NonNull
  public final TextView typeView;

  @NonNull
  public final TextView descriptionView;

  /**
   * Receives the nested IncludeLiveEndingRanksBinding already built by bind, not the raw included
   * view; only bind calls this constructor.
   */
  private FragmentLiveHostEndingBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView avatarWidgetLayout,
      @NonNull AppCompatImageView badgeImage, @NonNull TextView nameView,
      @NonNull TextView titleView, @NonNull CardConstraintLayout topCardLayout,
      @NonNull TextView topMessageView, @NonNull IncludeLiveEndingRanksBinding topUsersLayout,
      @NonNull TextView topValueView, @NonNull TextView typeView, @NonNull TextView descriptionView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarWidgetLayout = avatarWidgetLayout;
    this.badgeImage = badgeImage;
    this.nameView = nameView;
    this.titleView = titleView;
    this.topCardLayout = topCardLayout;
    this.topMessageView = topMessageView;
    this.topUsersLayout = topUsersLayout;
    this.topValueView = topValueView;
    this.typeView = typeView;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHostEndingBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress, so a break out of the block leaves the failing id
    // for the error message.
    int id;
    missingId: {
      id = 2131362065;
      // The generic lookup casts to SimpleDraweeView on assignment, so a view of another class
      // that carries this id throws ClassCastException instead of being reported as missing.
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362066;
      LiveAvatarWidgetView avatarWidgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidgetLayout == null) {
        break missingId;
      }

      id = 2131362335;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131363042;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = 2131363043;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363870;
      CardConstraintLayout topCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (topCardLayout == null) {
        break missingId;
      }

      id = 2131364073;
      TextView topMessageView = ViewBindings.findChildViewById(rootView, id);
      if (topMessageView == null) {
        break missingId;
      }

      id = 2131364520;
      // Looked up as a plain View because the only thing done with it is to hand it to the nested
      // binding's bind on the next step.
      View topUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (topUsersLayout == null) {
        break missingId;
      }
      // The nested bind runs before topValueView, typeView and descriptionView are searched. Any
      // exception it raises propagates out of this method unchanged, so in that case this method's
      // own missing-id message is never built.
      IncludeLiveEndingRanksBinding binding_topUsersLayout = IncludeLiveEndingRanksBinding.bind(topUsersLayout);

      id = 2131365176;
      TextView topValueView = ViewBindings.findChildViewById(rootView, id);
      if (topValueView == null) {
        break missingId;
      }

      id = 2131365177;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for any other root type,
      // and passes the nested binding in the slot for topUsersLayout.
      return new FragmentLiveHostEndingBinding((LinearLayout) rootView, avatarImage, avatarWidgetLayout,
          badgeImage, nameView, titleView, topCardLayout, topMessageView, binding_topUsersLayout,
          topValueView, typeView, descriptionView);
    }
    // Reached only by a break. For example, if description_view is absent, id still holds
    // R.id.description_view, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatarWidgetLayout under the name avatarWidget. */
  @NonNull
  public LiveAvatarWidgetView getAvatarWidget() {
    return avatarWidgetLayout;
  }

  /** Callers read badgeImage under the name closeView. */
  @NonNull
  public AppCompatImageView getCloseView() {
    return badgeImage;
  }

  /** Callers read nameView under the name keysSubtitleView. */
  @NonNull
  public TextView getKeysSubtitleView() {
    return nameView;
  }

  /** Callers read titleView under the name keysView. */
  @NonNull
  public TextView getKeysView() {
    return titleView;
  }

  /** Callers read topValueView under the name timeView. */
  @NonNull
  public TextView getTimeView() {
    return topValueView;
  }

  /** Callers read topUsersLayout under the name ranksLayout. */
  @NonNull
  public IncludeLiveEndingRanksBinding getRanksLayout() {
    // The returned object is the nested binding created in bind, so its views are the same
    // instances found under this root.
    return topUsersLayout;
  }
}
