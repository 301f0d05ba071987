/*
 * Binds the AI message card layout: a root ConstraintLayout, about thirty child views and one
 * nested binding for an included collection section. bind searches rootView for each id in the
 * order the fields are declared, stops at the first one that is absent and throws with that id's
 * resource name; otherwise every reference goes to the private constructor and stays fixed. The
 * nested collection binding is built inside bind from its own included view, and the getters at
 * the end return the same final fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class FragmentAiMessageCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SkyStateImageView closeButton;

  @NonNull
  public final TextView timeText;

  /**
   * A binding object rather than a view; it wraps the included collection layout and is built by
   * IncludeAiCardCollectionBinding.bind during this class's bind.
   */
  @NonNull
  public final IncludeAiCardCollectionBinding collectionBinding;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final CardFrameLayout cardFrame;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SkyStateImageView shareButton;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final CardConstraintLayout messageCard;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final SkyStateButton replyButton;

  @NonNull
  public final CardLinearLayout footerLayout;

  @NonNull
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SkyStateImageView moreButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView stateButton;

  /**
   * secondStateButton, editView, descLabel and cardLayout are typed as plain View, so callers that
   * need a subtype must cast them themselves.
   */
  @NonNull
  public final View secondStateButton;

  @NonNull
  public final View editView;

  @NonNull
  public final View descLabel;

  @NonNull
  public final TextView descView;

  @NonNull
  public final View cardLayout;

  /**
   * Private, so instances come only from bind within this class; the argument order must match the
   * call at the end of bind exactly, because several parameters share a type and a swap would
   * still compile.
   */
  private FragmentAiMessageCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull SimpleDraweeView avatar, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull SkyStateImageView closeButton,
      @NonNull TextView timeText, @NonNull IncludeAiCardCollectionBinding collectionBinding,
      @NonNull LinearLayout contentLayout, @NonNull CyveNia actionButton,
      @NonNull CardFrameLayout cardFrame, @NonNull SimpleDraweeView cover,
      @NonNull TextView countText, @NonNull SkyStateImageView shareButton,
      @NonNull TextView likeText, @NonNull TextView commentText,
      @NonNull CardConstraintLayout messageCard, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull SkyStateButton replyButton,
      @NonNull CardLinearLayout footerLayout, @NonNull LikeV5AnimatedView likeView,
      @NonNull ConstraintLayout bodyLayout, @NonNull TextView bodyText,
      @NonNull NestedScrollView scrollView, @NonNull SkyStateImageView moreButton,
      @NonNull LinearLayout bottomLayout, @NonNull TextView stateButton, @NonNull View secondStateButton, @NonNull View editView, @NonNull View descLabel, @NonNull TextView descView, @NonNull View cardLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.avatar = avatar;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.closeButton = closeButton;
    this.timeText = timeText;
    this.collectionBinding = collectionBinding;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.cardFrame = cardFrame;
    this.cover = cover;
    this.countText = countText;
    this.shareButton = shareButton;
    this.likeText = likeText;
    this.commentText = commentText;
    this.messageCard = messageCard;
    this.dateText = dateText;
    this.statusText = statusText;
    this.replyButton = replyButton;
    this.footerLayout = footerLayout;
    this.likeView = likeView;
    this.bodyLayout = bodyLayout;
    this.bodyText = bodyText;
    this.scrollView = scrollView;
    this.moreButton = moreButton;
    this.bottomLayout = bottomLayout;
    this.stateButton = stateButton;
    this.secondStateButton = secondStateButton;
    this.editView = editView;
    this.descLabel = descLabel;
    this.descView = descView;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiMessageCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the failure path after the labeled block can name
    // the view that was missing.
    int id;
    // Lookups run in a fixed order and the first null leaves the block; for example, if nameText
    // is present but subtitleText is not, the exception names subtitleText's resource and nothing
    // after it is searched.
    missingId: {
      id = 2131362063;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362105;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362292;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362293;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The same int id is bound to a CardFrameLayout in the sketch dialog binding; each binding
      // searches only its own root, so here the view is expected to be a SkyStateImageView.
      id = 2131362426;
      SkyStateImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362444;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131362446;
      // Found as a plain View because it is the root of an included layout rather than a widget
      // this class uses directly.
      View collectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (collectionBinding == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything thrown while binding the included layout
      // escapes before content_layout is searched.
      IncludeAiCardCollectionBinding binding_collectionBinding = IncludeAiCardCollectionBinding.bind(collectionBinding);

      // The R class used here is imported from another package, while later ids use the app's own
      // R; both supply int constants and only the value assigned to id matters.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362546;
      CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362550;
      CardFrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = 2131362554;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = 2131362599;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131362792;
      SkyStateImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = 2131362964;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = 2131362966;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = 2131363057;
      CardConstraintLayout messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = 2131363083;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363084;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131363816;
      SkyStateButton replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = 2131363817;
      CardLinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363820;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = 2131364143;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131364146;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = 2131364730;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364859;
      SkyStateImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = 2131365220;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // From here on ids are read from the app's R class by name rather than written as int
      // literals; the null check and break work the same way.
      id = com.velvoto.crucio.R.id.state_button;
      TextView stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.second_state_button;
      View secondStateButton = ViewBindings.findChildViewById(rootView, id);
      if (secondStateButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.edit_view;
      View editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.desc_label;
      View descLabel = ViewBindings.findChildViewById(rootView, id);
      if (descLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.card_layout;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentAiMessageCardBinding((ConstraintLayout) rootView, titleText, avatar,
          nameText, subtitleText, closeButton, timeText, binding_collectionBinding, contentLayout,
          actionButton, cardFrame, cover, countText, shareButton, likeText, commentText,
          messageCard, dateText, statusText, replyButton, footerLayout, likeView, bodyLayout,
          bodyText, scrollView, moreButton, bottomLayout, stateButton, secondStateButton, editView, descLabel, descView, cardLayout);
    }
    // getResourceName turns the last id that was tried into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatar under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    // Every getter below returns the same final reference as its field, so reading through either
    // gives the same view object.
    return avatar;
  }

  /** Callers read countText under the name countView. */
  @NonNull
  public TextView getCountView() {
    return countText;
  }

  /** Callers read collectionBinding under the name collectionLayout. */
  @NonNull
  public IncludeAiCardCollectionBinding getCollectionLayout() {
    return collectionBinding;
  }

  /** Callers read titleText under the name authorView. */
  @NonNull
  public TextView getAuthorView() {
    return titleText;
  }

  /** Callers read closeButton under the name collectionLabelView. */
  @NonNull
  public SkyStateImageView getCollectionLabelView() {
    return closeButton;
  }
}
