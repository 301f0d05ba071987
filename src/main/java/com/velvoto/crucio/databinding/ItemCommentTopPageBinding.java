/*
 * Binds the top comment item layout, whose root is a FrameLayout holding avatar and badge views,
 * expandable comment text, a more button, an image grid, a card with three reply text lines, a
 * sticky label, a card with meta and time text, and a divider. inflate looks up twenty-one
 * required children in a fixed order through the shared id local. The first missing one is named
 * in the error and null is returned, so a non-null binding has every field set. The like bar is
 * wrapped in its own binding, and the three-argument inflate can attach the root. The getters at
 * the end are extra names for existing fields, and some fields are returned by two getters.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.crucio.ui.fresco.MultipleDraweeView;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class ItemCommentTopPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final TextView expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ExpandableTextView expandableView;

  @NonNull
  public final FansBadgeView fansBadgeView;

  @NonNull
  public final SimpleDraweeView milerexBadgeView;

  /**
   * Nested binding for the included like bar, built from the view found under R.id.like_layout.
   */
  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  /**
   * Looked up under R.id.more_view rather than an id named after the field.
   */
  @NonNull
  public final SkyStateThemeButton moreButton;

  @NonNull
  public final MultipleDraweeView multiImageView;

  @NonNull
  public final TextView nameView;

  /**
   * Looked up under R.id.reply_comment_container_layout; getReplyCommentContainerLayout returns
   * this same object.
   */
  @NonNull
  public final CardLinearLayout replyCommentContainer;

  @NonNull
  public final TextView replyCommentView1;

  @NonNull
  public final TextView replyCommentView2;

  @NonNull
  public final TextView replyCommentView3;

  @NonNull
  public final TextView stickyView;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final TextView metaText;

  @NonNull
  public final TextView timeText;

  /**
   * Typed as plain View, so any view class in the layout matches this id without a cast.
   */
  @NonNull
  public final View dividerView;

  /**
   * Twenty-two parameters: the root plus one per looked-up id. inflate must pass them in exactly
   * this order.
   */
  private ItemCommentTopPageBinding(@NonNull FrameLayout root,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView expandCollapse, @NonNull TextView expandableText,
      @NonNull ExpandableTextView expandableView, @NonNull FansBadgeView fansBadgeView,
      @NonNull SimpleDraweeView milerexBadgeView,
      @NonNull IncludeCommonLikeLayoutBinding likeLayout, @NonNull SkyStateThemeButton moreButton,
      @NonNull MultipleDraweeView multiImageView, @NonNull BadgeTextLayout nameLayout,
      @NonNull TextView nameView, @NonNull CardLinearLayout replyCommentContainer,
      @NonNull TextView replyCommentView1, @NonNull TextView replyCommentView2,
      @NonNull TextView replyCommentView3, @NonNull TextView stickyView, @NonNull CardFrameLayout cardLayout, @NonNull TextView metaText, @NonNull TextView timeText, @NonNull View dividerView) {
    this.root = root;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.expandableView = expandableView;
    this.fansBadgeView = fansBadgeView;
    this.milerexBadgeView = milerexBadgeView;
    this.likeLayout = likeLayout;
    this.moreButton = moreButton;
    this.multiImageView = multiImageView;
    this.nameView = nameView;
    this.replyCommentContainer = replyCommentContainer;
    this.replyCommentView1 = replyCommentView1;
    this.replyCommentView2 = replyCommentView2;
    this.replyCommentView3 = replyCommentView3;
    this.stickyView = stickyView;
    this.cardLayout = cardLayout;
    this.metaText = metaText;
    this.timeText = timeText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static ItemCommentTopPageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Inflated unattached; parent only provides layout params here.
    View rootView = inflater.inflate(R.layout.item_comment_top_page, parent, false);
    int id;
    missingId: {
      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.expandable_view;
      ExpandableTextView expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

      id = R.id.fans_badge_view;
      FansBadgeView fansBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (fansBadgeView == null) {
        break missingId;
      }

      id = R.id.milerex_badge_view;
      SimpleDraweeView milerexBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (milerexBadgeView == null) {
        break missingId;
      }

      id = R.id.like_layout;
      // Fetched as a plain View and turned into a binding next, so the include's own children are
      // reached through IncludeCommonLikeLayoutBinding.
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      // Reached only when likeLayout is non-null, so bind is never handed null from here.
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.more_view;
      SkyStateThemeButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.multi_image_view;
      MultipleDraweeView multiImageView = ViewBindings.findChildViewById(rootView, id);
      if (multiImageView == null) {
        break missingId;
      }

      id = R.id.name_layout;
      BadgeTextLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.reply_comment_container_layout;
      CardLinearLayout replyCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentContainer == null) {
        break missingId;
      }

      // The three reply lines are separate required ids. If reply_comment_view_2 is missing, the
      // block exits before reply_comment_view_3 is checked and the error names view 2.
      id = R.id.reply_comment_view_1;
      TextView replyCommentView1 = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentView1 == null) {
        break missingId;
      }

      id = R.id.reply_comment_view_2;
      TextView replyCommentView2 = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentView2 == null) {
        break missingId;
      }

      id = R.id.reply_comment_view_3;
      TextView replyCommentView3 = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentView3 == null) {
        break missingId;
      }

      id = R.id.sticky_view;
      TextView stickyView = ViewBindings.findChildViewById(rootView, id);
      if (stickyView == null) {
        break missingId;
      }

      // The card, meta text, time text and divider lookups that follow are required in the same
      // way, and a missing one still aborts the whole binding.
      id = R.id.card_layout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.meta_text;
      TextView metaText = ViewBindings.findChildViewById(rootView, id);
      if (metaText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout. Argument order must follow the
      // constructor exactly: many adjacent arguments are TextViews, so a swap would compile and
      // bind the wrong view.
      return new ItemCommentTopPageBinding((FrameLayout) rootView, avatarWidgetView, badgeListView,
          expandCollapse, expandableText, expandableView, fansBadgeView, milerexBadgeView,
          binding_likeLayout, moreButton, multiImageView, nameLayout, nameView,
          replyCommentContainer, replyCommentView1, replyCommentView2, replyCommentView3, stickyView, cardLayout, metaText, timeText, dividerView);
    }
    // Reached only by a break, when id holds the lookup that failed. For example, it holds
    // R.id.sticky_view if every view before that was found.
    Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static ItemCommentTopPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Builds the binding first and attaches afterwards, so passing true for attachToParent needs a
    // non-null parent for addView.
    ItemCommentTopPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read replyCommentContainer under the name replyCommentContainerLayout. */
  @NonNull
  public CardLinearLayout getReplyCommentContainerLayout() {
    return replyCommentContainer;
  }

  /** Callers read nameView under the name nameText. */
  @NonNull
  public TextView getNameText() {
    return nameView;
  }

  /** Callers read fansBadgeView under the name fansBadge. */
  @NonNull
  public FansBadgeView getFansBadge() {
    return fansBadgeView;
  }

  /** Callers read stickyView under the name stickyLabel. */
  @NonNull
  public TextView getStickyLabel() {
    return stickyView;
  }

  /** Callers read moreButton under the name moreView. */
  @NonNull
  public SkyStateThemeButton getMoreView() {
    return moreButton;
  }

  /** Callers read root under the name rootView. */
  @NonNull
  public FrameLayout getRootView() {
    // Returns the same object as getRoot, typed as FrameLayout so callers need no cast.
    return root;
  }

  /** Callers read expandableView under the name expandableTextView. */
  @NonNull
  public ExpandableTextView getExpandableTextView() {
    return expandableView;
  }

  /** Callers read expandCollapse under the name expandButton. */
  @NonNull
  public TextView getExpandButton() {
    return expandCollapse;
  }

  /** Callers read avatarWidgetView under the name avatarView. */
  @NonNull
  public AvatarWidgetView getAvatarView() {
    return avatarWidgetView;
  }

  /** Callers read badgeListView under the name badgesLayout. */
  @NonNull
  public BadgesLayout getBadgesLayout() {
    return badgeListView;
  }

  /** Callers read expandableView under the name contentText. */
  @NonNull
  public ExpandableTextView getContentText() {
    // Same object as getExpandableTextView; both names resolve to expandableView.
    return expandableView;
  }

  /** Callers read avatarWidgetView under the name avatarWidget. */
  @NonNull
  public AvatarWidgetView getAvatarWidget() {
    // Same object as getAvatarView; both return avatarWidgetView.
    return avatarWidgetView;
  }

  /** Callers read stickyView under the name tagView. */
  @NonNull
  public TextView getTagView() {
    // Same object as getStickyLabel; both return stickyView.
    return stickyView;
  }

  /** Callers read multiImageView under the name imagesView. */
  @NonNull
  public MultipleDraweeView getImagesView() {
    return multiImageView;
  }

  /** Callers read replyCommentView1 under the name replyText1. */
  @NonNull
  public TextView getReplyText1() {
    return replyCommentView1;
  }

  /** Callers read replyCommentView2 under the name replyText2. */
  @NonNull
  public TextView getReplyText2() {
    return replyCommentView2;
  }

  /** Callers read replyCommentView3 under the name replyText3. */
  @NonNull
  public TextView getReplyText3() {
    return replyCommentView3;
  }

  /** Callers read milerexBadgeView under the name avatarImage. */
  @NonNull
  public SimpleDraweeView getAvatarImage() {
    return milerexBadgeView;
  }
}
