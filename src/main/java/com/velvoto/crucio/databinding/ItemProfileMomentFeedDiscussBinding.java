/*
 * Holds typed references to the views of the item_profile_moment_feed_discuss layout, so a list
 * item can be filled without repeated id lookups. The static inflate builds the view tree detached
 * from its parent and looks up each required child by id. For the discuss, header and sign
 * sections it wraps the found view in that include's own binding. Only when every lookup succeeds
 * does it call the private constructor; otherwise it reports the missing id through Logger2.fail
 * and returns null. All fields are final and set once there, so the getter aliases at the end hand
 * out the same objects that inflate stored.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemProfileMomentFeedDiscussBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; the cast in inflate requires the
   * layout's top element to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Binding for the included discuss section, built from the view found under
   * moment_discuss_layout instead of being looked up field by field here.
   */
  @NonNull
  public final IncludeMomentDiscussBinding discussBinding;

  @NonNull
  public final IncludeProfileMomentHeaderBinding headerBinding;

  @NonNull
  public final IncludeProfileMomentSignBinding signBinding;

  @NonNull
  public final View placeholderClickView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final View newView;

  /**
   * Private, so instances come only from inflate, which has already checked that every argument
   * was found; the constructor itself does no checks and only stores the references.
   */
  private ItemProfileMomentFeedDiscussBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull LinearLayout contentLayout,
      @NonNull IncludeMomentDiscussBinding discussBinding,
      @NonNull IncludeProfileMomentHeaderBinding headerBinding,
      @NonNull IncludeProfileMomentSignBinding signBinding, @NonNull View placeholderClickView, @NonNull FrameLayout avatarContainer, @NonNull FrameLayout footerLayout, @NonNull View newView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.discussBinding = discussBinding;
    this.headerBinding = headerBinding;
    this.signBinding = signBinding;
    this.placeholderClickView = placeholderClickView;
    this.avatarContainer = avatarContainer;
    this.footerLayout = footerLayout;
    this.newView = newView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemProfileMomentFeedDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false lets the inflater use parent to build layout params
    // for the root while leaving the root detached; parent may be null, and then no such params
    // are made.
    View rootView = inflater.inflate(R.layout.item_profile_moment_feed_discuss, parent, false);
    // id is assigned before each lookup so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Labeled block used as an early exit: a failed lookup breaks out to the error path after the
    // block, and the only normal way out is the return of a finished binding.
    missingId: {
      // Lookups run in this order, so the first absent id is the one reported: if checkbox exists
      // but moment_content_layout does not, the break leaves id equal to
      // R.id.moment_content_layout and no later id is checked.
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.moment_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.moment_discuss_layout;
      View momentDiscussLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentDiscussLayout == null) {
        break missingId;
      }
      // The include's root is found and null-checked first and only then passed to bind, so a
      // missing include is reported here under moment_discuss_layout.
      IncludeMomentDiscussBinding discussBinding = IncludeMomentDiscussBinding.bind(momentDiscussLayout);

      id = R.id.moment_header_layout;
      View momentHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentHeaderLayout == null) {
        break missingId;
      }
      IncludeProfileMomentHeaderBinding headerBinding = IncludeProfileMomentHeaderBinding.bind(momentHeaderLayout);

      id = R.id.moment_sign_layout;
      View momentSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentSignLayout == null) {
        break missingId;
      }
      IncludeProfileMomentSignBinding signBinding = IncludeProfileMomentSignBinding.bind(momentSignLayout);

      id = R.id.placeholder_click_view;
      View placeholderClickView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderClickView == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.new_view;
      View newView = ViewBindings.findChildViewById(rootView, id);
      if (newView == null) {
        break missingId;
      }

      // Every local here is non-null because each lookup above either succeeded or broke out of
      // the block.
      return new ItemProfileMomentFeedDiscussBinding((FrameLayout) rootView, checkbox, contentLayout,
          discussBinding, headerBinding, signBinding, placeholderClickView, avatarContainer, footerLayout, newView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view readably, for example ending in id/checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // A layout that lacks any required view yields null here, so callers must check the result
    // before use.
    return null;
  }

  /** Callers read signBinding under the name signLayout. */
  @NonNull
  public IncludeProfileMomentSignBinding getSignLayout() {
    return signBinding;
  }

  /** Callers read headerBinding under the name headerLayout. */
  @NonNull
  public IncludeProfileMomentHeaderBinding getHeaderLayout() {
    return headerBinding;
  }

  /** Callers read discussBinding under the name discussLayout. */
  @NonNull
  public IncludeMomentDiscussBinding getDiscussLayout() {
    return discussBinding;
  }

  /** Callers read checkbox under the name selectView. */
  @NonNull
  public ImageView getSelectView() {
    return checkbox;
  }
}
