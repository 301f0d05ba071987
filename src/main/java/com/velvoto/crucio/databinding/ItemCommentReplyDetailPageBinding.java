/*
 * Binds the comment reply detail layout, a RelativeLayout with an avatar widget, badges,
 * expandable text, two badge images, a header frame, an included like bar, an image grid and name
 * views. inflate inflates it unattached, then checks twelve ids in a fixed order through the
 * shared id local. The first missing id is named in the error before null is returned. The like
 * bar is looked up as a plain View and wrapped in its own IncludeCommonLikeLayoutBinding. The
 * three-argument inflate can attach the root afterwards, and the getters at the end are second
 * names for existing fields.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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

import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class ItemCommentReplyDetailPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ExpandableTextView expandableView;

  @NonNull
  public final FansBadgeView fansBadgeView;

  @NonNull
  public final SimpleDraweeView milerexBadgeView;

  @NonNull
  public final FrameLayout headerLayout;

  /**
   * Holds a nested binding over the included like layout rather than the raw view; inflate builds
   * it from the view found under R.id.like_layout.
   */
  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  @NonNull
  public final MultipleDraweeView multiImageView;

  @NonNull
  public final TextView nameView;

  /**
   * Private: instances come from inflate, which passes only views that passed their null checks.
   */
  private ItemCommentReplyDetailPageBinding(@NonNull RelativeLayout root,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView expandCollapse, @NonNull TextView expandableText,
      @NonNull ExpandableTextView expandableView, @NonNull FansBadgeView fansBadgeView,
      @NonNull SimpleDraweeView milerexBadgeView, @NonNull FrameLayout headerLayout,
      @NonNull IncludeCommonLikeLayoutBinding likeLayout, @NonNull MultipleDraweeView multiImageView,
      @NonNull BadgeTextLayout nameLayout, @NonNull TextView nameView) {
    this.root = root;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.expandableText = expandableText;
    this.expandableView = expandableView;
    this.fansBadgeView = fansBadgeView;
    this.milerexBadgeView = milerexBadgeView;
    this.headerLayout = headerLayout;
    this.likeLayout = likeLayout;
    this.multiImageView = multiImageView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static ItemCommentReplyDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // parent is passed for layout params only; the root is not added to it here.
    View rootView = inflater.inflate(R.layout.item_comment_reply_detail_page, parent, false);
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

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.like_layout;
      // The include is fetched as a plain View because its own children are reached through their
      // own binding class.
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      // bind runs only after the null check above, so it is handed the non-null view found under
      // like_layout.
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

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

      // The cast needs the layout root to be a RelativeLayout. Argument order must match the
      // constructor's parameter order: several neighbours are TextViews, so swapping
      // expandCollapse and expandableText would still compile but bind the wrong views.
      return new ItemCommentReplyDetailPageBinding((RelativeLayout) rootView, avatarWidgetView,
          badgeListView, expandCollapse, expandableText, expandableView, fansBadgeView,
          milerexBadgeView, headerLayout, binding_likeLayout, multiImageView, nameLayout,
          nameView);
    }
    // Example: if every view up to multi_image_view is found but name_layout is not, id is
    // R.id.name_layout and that name is reported; name_view is never checked.
    Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static ItemCommentReplyDetailPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates without attaching first, then adds the root only when attachToParent is
    // true, which requires a non-null parent.
    ItemCommentReplyDetailPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read avatarWidgetView under the name avatarView. */
  @NonNull
  public AvatarWidgetView getAvatarView() {
    return avatarWidgetView;
  }

  /** Callers read expandableView under the name expandableTextView. */
  @NonNull
  public ExpandableTextView getExpandableTextView() {
    return expandableView;
  }

  /** Callers read badgeListView under the name badgesLayout. */
  @NonNull
  public BadgesLayout getBadgesLayout() {
    return badgeListView;
  }

  /** Callers read multiImageView under the name imagesView. */
  @NonNull
  public MultipleDraweeView getImagesView() {
    return multiImageView;
  }

  /** Callers read expandableText (the text inside the expandable view) under the name contentTextView. */
  @NonNull
  public TextView getContentTextView() {
    return expandableText;
  }
}
