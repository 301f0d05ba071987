/*
 * Binds a LinearLayout-rooted ending-page item with an avatar image, an avatar widget, a follow
 * button, an action button, title and subtitle texts, a divider and a rank view. inflate builds
 * the layout and passes it to bind. bind resolves the eight children in a fixed order and throws
 * with the resource name of the first id it cannot find. Several of its numeric ids are the same
 * values other bindings here read, sometimes as a different view class.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import com.velvoto.crucio.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;
import com.velvoto.crucio.view.widget.follow.FollowStateButton;

import li.etc.skywidget.button.CyveNia;

public final class ItemLiveEndingPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarView;

  @NonNull
  public final FollowStateButton followButton;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final View rankView;

  private ItemLiveEndingPageBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView avatarView,
      @NonNull FollowStateButton followButton, @NonNull CyveNia actionButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider, @NonNull View rankView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarView = avatarView;
    this.followButton = followButton;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.rankView = rankView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveEndingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent's layout params but unattached; addView below runs only on request and
    // needs a non-null parent.
    View root = inflater.inflate(2131559172, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveEndingPageBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = 2131362065;
      // avatarImage and avatarView use the same ids as avatarImage in the balance binding and
      // avatarView in the avatar store binding.
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362066;
      LiveAvatarWidgetView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131362846;
      FollowStateButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      // This id is bound to a CyveNia here but to a TextView in
      // ItemLiveBalanceDetailedPageBinding, so the type check depends on the layout being
      // inflated.
      id = 2131363038;
      CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131364073;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364516;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // divider, like rankView below, is typed as plain View, so only the id's absence can fail
      // these lookups.
      id = 2131364518;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rank_view is read from this package's R class rather than as a numeric value.
      id = R.id.rank_view;
      View rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ItemLiveEndingPageBinding((LinearLayout) rootView, avatarImage, avatarView,
          followButton, actionButton, titleText, subtitleText, divider, rankView);
    }
    // getResourceName maps the failing id to its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
