/*
 * Binds the item_index_module_recommend_follow card layout to sixteen typed child views under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which looks up the
 * children one after another and creates the binding only after every lookup succeeds. The first
 * absent child ends the search and is reported by its resource name. Two fields are filled from
 * IDs with different names, so a layout change must keep those IDs rather than the field names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.AvatarWidgetView;
import com.velvoto.crucio.view.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;
import com.velvoto.crucio.view.widget.follow.FollowButtonV5;

/**
 * 索引页推荐关注卡片。
 */
public final class ItemIndexModuleRecommendFollowBinding implements ViewBinding {
  /**
   * The card root returned by getRoot; bind fills it by casting the inflated root to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarView;

  @NonNull
  public final BadgesLayout badgesLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FollowButtonV5 followButton;

  @NonNull
  public final BadgeTextLayout badgeTextLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final SimpleDraweeView imageOne;

  @NonNull
  public final SimpleDraweeView imageTwo;

  @NonNull
  public final SimpleDraweeView imageThree;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final TextView statTextOne;

  @NonNull
  public final TextView statTextTwo;

  @NonNull
  public final TextView statTextThree;

  /**
   * Private, and called only by bind after every view was found, so none of these fields is ever
   * null.
   */
  private ItemIndexModuleRecommendFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWidgetView avatarView, @NonNull BadgesLayout badgesLayout,
      @NonNull TextView nameText, @NonNull TextView subtitleText,
      @NonNull FollowButtonV5 followButton, @NonNull BadgeTextLayout badgeTextLayout,
      @NonNull TextView descriptionText, @NonNull SimpleDraweeView imageOne,
      @NonNull SimpleDraweeView imageTwo, @NonNull SimpleDraweeView imageThree,
      @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull LinearLayout layoutThree, @NonNull TextView statTextOne,
      @NonNull TextView statTextTwo, @NonNull TextView statTextThree) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgesLayout = badgesLayout;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.followButton = followButton;
    this.badgeTextLayout = badgeTextLayout;
    this.descriptionText = descriptionText;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.statTextOne = statTextOne;
    this.statTextTwo = statTextTwo;
    this.statTextThree = statTextThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleRecommendFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the card root rather than parent. parent must be
    // non-null if attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_index_module_recommend_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleRecommendFollowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several views are missing: if
      // avatarView and followButton are both absent, only R.id.avatarView is named.
      id = R.id.avatarView;
      AvatarWidgetView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badgesLayout;
      BadgesLayout badgesLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgesLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The view found by R.id.titleText is stored as subtitleText, not titleText.
      id = R.id.titleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.followButton;
      FollowButtonV5 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.badgeTextLayout;
      BadgeTextLayout badgeTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextLayout == null) {
        break missingId;
      }

      // The view found by R.id.introText is stored as descriptionText.
      id = R.id.introText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The numbered views are looked up group by group, first the images, then the layouts, then
      // the stat texts, so a missing imageTwo is reported before a missing layoutOne.
      id = R.id.imageOne;
      SimpleDraweeView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      SimpleDraweeView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      SimpleDraweeView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.layoutOne;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layoutTwo;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layoutThree;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.statTextOne;
      TextView statTextOne = ViewBindings.findChildViewById(rootView, id);
      if (statTextOne == null) {
        break missingId;
      }

      id = R.id.statTextTwo;
      TextView statTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (statTextTwo == null) {
        break missingId;
      }

      id = R.id.statTextThree;
      TextView statTextThree = ViewBindings.findChildViewById(rootView, id);
      if (statTextThree == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The cast throws ClassCastException
      // unless the layout root is a ConstraintLayout.
      return new ItemIndexModuleRecommendFollowBinding((ConstraintLayout) rootView, avatarView,
          badgesLayout, nameText, subtitleText, followButton, badgeTextLayout, descriptionText,
          imageOne, imageTwo, imageThree, layoutOne, layoutTwo, layoutThree, statTextOne,
          statTextTwo, statTextThree);
    }
    // id holds the last ID assigned before the break, which is the lookup that returned null; for
    // example, it is R.id.badgeTextLayout when the first five views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
