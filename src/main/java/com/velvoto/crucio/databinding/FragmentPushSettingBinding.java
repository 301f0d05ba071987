/*
 * Wraps an inflated push-notification settings view tree so callers get typed references to its
 * toolbar, its content container, an all-push state button and eight rows, each a FrameLayout
 * holding a MaterialSwitch. The static bind method looks up every view by resource ID beneath the
 * given root, in a fixed order, and passes them all to the private constructor; getRoot then hands
 * back the root that was bound. If any lookup comes back null, bind stops at that ID, passes its
 * resource name to Logger2.error and returns null, so callers must check the result before
 * touching any field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentPushSettingBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout pushAllLayout;

  /**
   * The only control among the push rows that is not a MaterialSwitch; it is a SkyStateButton
   * found under R.id.push_all_state.
   */
  @NonNull
  public final SkyStateButton pushAllState;

  /**
   * Each row has a FrameLayout container and a MaterialSwitch under separate IDs, so bind succeeds
   * only if both the container and the switch exist in the layout.
   */
  @NonNull
  public final FrameLayout pushCommentLayout;

  @NonNull
  public final MaterialSwitch pushCommentSwitch;

  @NonNull
  public final FrameLayout pushFollowingCollectionLayout;

  @NonNull
  public final MaterialSwitch pushFollowingCollectionSwitch;

  @NonNull
  public final FrameLayout pushFollowingNewMomentLayout;

  @NonNull
  public final MaterialSwitch pushFollowingNewMomentSwitch;

  @NonNull
  public final FrameLayout pushLikeLayout;

  @NonNull
  public final MaterialSwitch pushLikeSwitch;

  @NonNull
  public final FrameLayout pushMessageLayout;

  @NonNull
  public final MaterialSwitch pushMessageSwitch;

  @NonNull
  public final FrameLayout pushNewAiChatLayout;

  @NonNull
  public final MaterialSwitch pushNewAiChatSwitch;

  @NonNull
  public final FrameLayout pushNewFollowerLayout;

  @NonNull
  public final MaterialSwitch pushNewFollowerSwitch;

  @NonNull
  public final FrameLayout pushSubscribeLayout;

  @NonNull
  public final MaterialSwitch pushSubscribeSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only stores references and does no lookups or checks; it is private, so instances come from
   * bind, which has already confirmed that every argument is non-null.
   */
  private FragmentPushSettingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout pushAllLayout, @NonNull SkyStateButton pushAllState,
      @NonNull FrameLayout pushCommentLayout, @NonNull MaterialSwitch pushCommentSwitch,
      @NonNull FrameLayout pushFollowingCollectionLayout,
      @NonNull MaterialSwitch pushFollowingCollectionSwitch,
      @NonNull FrameLayout pushFollowingNewMomentLayout,
      @NonNull MaterialSwitch pushFollowingNewMomentSwitch, @NonNull FrameLayout pushLikeLayout,
      @NonNull MaterialSwitch pushLikeSwitch, @NonNull FrameLayout pushMessageLayout,
      @NonNull MaterialSwitch pushMessageSwitch, @NonNull FrameLayout pushNewAiChatLayout,
      @NonNull MaterialSwitch pushNewAiChatSwitch, @NonNull FrameLayout pushNewFollowerLayout,
      @NonNull MaterialSwitch pushNewFollowerSwitch, @NonNull FrameLayout pushSubscribeLayout,
      @NonNull MaterialSwitch pushSubscribeSwitch, @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.pushAllLayout = pushAllLayout;
    this.pushAllState = pushAllState;
    this.pushCommentLayout = pushCommentLayout;
    this.pushCommentSwitch = pushCommentSwitch;
    this.pushFollowingCollectionLayout = pushFollowingCollectionLayout;
    this.pushFollowingCollectionSwitch = pushFollowingCollectionSwitch;
    this.pushFollowingNewMomentLayout = pushFollowingNewMomentLayout;
    this.pushFollowingNewMomentSwitch = pushFollowingNewMomentSwitch;
    this.pushLikeLayout = pushLikeLayout;
    this.pushLikeSwitch = pushLikeSwitch;
    this.pushMessageLayout = pushMessageLayout;
    this.pushMessageSwitch = pushMessageSwitch;
    this.pushNewAiChatLayout = pushNewAiChatLayout;
    this.pushNewAiChatSwitch = pushNewAiChatSwitch;
    this.pushNewFollowerLayout = pushNewFollowerLayout;
    this.pushNewFollowerSwitch = pushNewFollowerSwitch;
    this.pushSubscribeLayout = pushSubscribeLayout;
    this.pushSubscribeSwitch = pushSubscribeSwitch;
    this.toolbar = toolbar;
  }

  /**
   * Returns the FrameLayout held in rootLayout, as ViewBinding requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Each step assigns id before its lookup, so a break leaves the labeled block with id still
   * naming the view that was not found. For example, if the layout lacks push_like_switch, the ten
   * lookups before it succeed, id holds R.id.push_like_switch when the break fires, and the
   * lookups for the message, AI chat, follower, subscribe and toolbar views never run.
   */
  public static FragmentPushSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the constructor call and continues at the error path below; the block cannot
    // end normally because its last statement is a return.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.push_all_layout;
      FrameLayout pushAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushAllLayout == null) {
        break missingId;
      }

      id = R.id.push_all_state;
      SkyStateButton pushAllState = ViewBindings.findChildViewById(rootView, id);
      if (pushAllState == null) {
        break missingId;
      }

      id = R.id.push_comment_layout;
      FrameLayout pushCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushCommentLayout == null) {
        break missingId;
      }

      id = R.id.push_comment_switch;
      MaterialSwitch pushCommentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushCommentSwitch == null) {
        break missingId;
      }

      id = R.id.push_following_collection_layout;
      FrameLayout pushFollowingCollectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushFollowingCollectionLayout == null) {
        break missingId;
      }

      id = R.id.push_following_collection_switch;
      MaterialSwitch pushFollowingCollectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushFollowingCollectionSwitch == null) {
        break missingId;
      }

      id = R.id.push_following_new_moment_layout;
      FrameLayout pushFollowingNewMomentLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushFollowingNewMomentLayout == null) {
        break missingId;
      }

      id = R.id.push_following_new_moment_switch;
      MaterialSwitch pushFollowingNewMomentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushFollowingNewMomentSwitch == null) {
        break missingId;
      }

      id = R.id.push_like_layout;
      FrameLayout pushLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushLikeLayout == null) {
        break missingId;
      }

      id = R.id.push_like_switch;
      MaterialSwitch pushLikeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushLikeSwitch == null) {
        break missingId;
      }

      id = R.id.push_message_layout;
      FrameLayout pushMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushMessageLayout == null) {
        break missingId;
      }

      id = R.id.push_message_switch;
      MaterialSwitch pushMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushMessageSwitch == null) {
        break missingId;
      }

      id = R.id.push_new_ai_chat_layout;
      FrameLayout pushNewAiChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushNewAiChatLayout == null) {
        break missingId;
      }

      id = R.id.push_new_ai_chat_switch;
      MaterialSwitch pushNewAiChatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNewAiChatSwitch == null) {
        break missingId;
      }

      id = R.id.push_new_follower_layout;
      FrameLayout pushNewFollowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushNewFollowerLayout == null) {
        break missingId;
      }

      id = R.id.push_new_follower_switch;
      MaterialSwitch pushNewFollowerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNewFollowerSwitch == null) {
        break missingId;
      }

      id = R.id.push_subscribe_layout;
      FrameLayout pushSubscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushSubscribeLayout == null) {
        break missingId;
      }

      id = R.id.push_subscribe_switch;
      MaterialSwitch pushSubscribeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSubscribeSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a FrameLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new FragmentPushSettingBinding((FrameLayout) rootView, contentLayout, pushAllLayout,
          pushAllState, pushCommentLayout, pushCommentSwitch, pushFollowingCollectionLayout,
          pushFollowingCollectionSwitch, pushFollowingNewMomentLayout,
          pushFollowingNewMomentSwitch, pushLikeLayout, pushLikeSwitch, pushMessageLayout,
          pushMessageSwitch, pushNewAiChatLayout, pushNewAiChatSwitch, pushNewFollowerLayout,
          pushNewFollowerSwitch, pushSubscribeLayout, pushSubscribeSwitch, toolbar);
    }
    // getResourceName turns the numeric ID back into its name, in package:type/entry form, so the
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A missing view yields null rather than an exception, so a layout change that drops or
    // renames any of these IDs shows up as a null binding at the caller.
    return null;
  }
}
