/*
 * Binds the views of the item_moment_feed_recommend_user_child layout. The two-argument inflate
 * builds the tree, looks up the avatar, follow button, name and sign views by id in a fixed order,
 * and passes them with the card root to the private constructor. The lookups sit inside a labeled
 * block: the first absent view breaks out, and its resource name goes into a failure message. The
 * three-argument inflate reuses the two-argument one and adds attachment. The fields are final, so
 * a binding maps one inflated tree for its whole life.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserButtonV2;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemMomentFeedRecommendUserChildBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final FollowUserButtonV2 followButton;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView signView;

  private ItemMomentFeedRecommendUserChildBinding(@NonNull CardLinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull FollowUserButtonV2 followButton,
      @NonNull TextView nameView, @NonNull TextView signView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.followButton = followButton;
    this.nameView = nameView;
    this.signView = signView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentFeedRecommendUserChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false means parent only supplies layout parameters and the root stays detached;
    // attachment is left to the overload below.
    View root = inflater.inflate(R.layout.item_moment_feed_recommend_user_child, parent, false);
    // Every lookup writes its id here before searching, so when the block is left early, id still
    // holds the view that could not be found.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowUserButtonV2 followButton = ViewBindings.findChildViewById(root, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.sign_view;
      TextView signView = ViewBindings.findChildViewById(root, id);
      if (signView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardLinearLayout; any other root type
      // throws ClassCastException here.
      return new ItemMomentFeedRecommendUserChildBinding((CardLinearLayout) root, avatarView,
          followButton, nameView, signView);
    }
    // Example: if name_view is absent, the break happens right after id was set to R.id.name_view,
    // so the message ends with that view's full resource name.
    String missingId = root.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only after a failed lookup, with Logger2.fail already given the message.
    return null;
  }

  @NonNull
  public static ItemMomentFeedRecommendUserChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemMomentFeedRecommendUserChildBinding binding = inflate(inflater, parent);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }


  /** Callers read signView under the name signatureView. */
  @NonNull
  public TextView getSignatureView() {
    // Returns the same instance as the public signView field, so both names reach one TextView.
    return signView;
  }
}
