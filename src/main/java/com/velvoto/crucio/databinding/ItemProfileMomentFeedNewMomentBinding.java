/*
 * Holds typed references to the views of the item_profile_moment_feed_new_moment layout. The
 * two-argument inflate builds the tree detached, finds each required child by id in a fixed order,
 * and wraps the header, new-moment and sign sections in their include bindings. If any child is
 * absent it passes that view's resource name to Logger2.fail and returns null; otherwise it builds
 * the binding through the private constructor. The three-argument inflate delegates to it and then
 * optionally adds the root to the parent. The getters at the end are aliases over the final
 * fields, two of them for the same sign binding.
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

public final class ItemProfileMomentFeedNewMomentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Header include binding, built in inflate from the view found under moment_header_layout.
   */
  @NonNull
  public final IncludeProfileMomentHeaderBinding headerBinding;

  /**
   * Binding for the included new-moment section, wrapped around the view found under
   * moment_layout.
   */
  @NonNull
  public final IncludeMomentNewMomentBinding newMomentBinding;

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
   * Private, so only inflate creates instances, after confirming that every referenced view
   * exists.
   */
  private ItemProfileMomentFeedNewMomentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull LinearLayout contentLayout,
      @NonNull IncludeProfileMomentHeaderBinding headerBinding,
      @NonNull IncludeMomentNewMomentBinding newMomentBinding,
      @NonNull IncludeProfileMomentSignBinding signBinding, @NonNull View placeholderClickView, @NonNull FrameLayout avatarContainer, @NonNull FrameLayout footerLayout, @NonNull View newView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.newMomentBinding = newMomentBinding;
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

  public static ItemProfileMomentFeedNewMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false so the root is returned detached; parent, when non-null, supplies only
    // the layout params.
    View rootView = inflater.inflate(R.layout.item_profile_moment_feed_new_moment, parent, false);
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this block to the error path, skipping the constructor call.
    missingId: {
      // The order of lookups decides which id is reported: if only footer_layout were absent,
      // every earlier lookup succeeds and id ends as R.id.footer_layout.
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

      id = R.id.moment_header_layout;
      View momentHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentHeaderLayout == null) {
        break missingId;
      }
      IncludeProfileMomentHeaderBinding headerBinding = IncludeProfileMomentHeaderBinding.bind(momentHeaderLayout);

      id = R.id.moment_layout;
      View momentLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentLayout == null) {
        break missingId;
      }
      // Only after the null check is the include root handed to its binding, so a missing
      // moment_layout is reported by its own id.
      IncludeMomentNewMomentBinding newMomentBinding = IncludeMomentNewMomentBinding.bind(momentLayout);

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

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemProfileMomentFeedNewMomentBinding((FrameLayout) rootView, checkbox,
          contentLayout, headerBinding, newMomentBinding, signBinding, placeholderClickView, avatarContainer, footerLayout, newView);
    }
    // Converts the stored id into its package:type/entry resource name for a readable failure
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Returned when any required view is missing, so callers of either inflate must handle null.
    return null;
  }

  @NonNull
  public static ItemProfileMomentFeedNewMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation is always detached first; attaching is a separate step below, so parent must be
    // non-null whenever attachToParent is true.
    ItemProfileMomentFeedNewMomentBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout params created during
      // inflation.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read newMomentBinding under the name newMomentLayout. */
  @NonNull
  public IncludeMomentNewMomentBinding getNewMomentLayout() {
    return newMomentBinding;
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

  /** Callers read signBinding under the name momentSignLayout. */
  @NonNull
  public IncludeProfileMomentSignBinding getMomentSignLayout() {
    // Returns the very object getSignLayout returns, so work done through either name affects the
    // same views.
    return signBinding;
  }

  /** Callers read checkbox under the name selectView. */
  @NonNull
  public ImageView getSelectView() {
    return checkbox;
  }
}
