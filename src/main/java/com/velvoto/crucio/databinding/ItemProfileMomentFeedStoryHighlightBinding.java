/*
 * Holds typed references to the views of the item_profile_moment_feed_story_highlight layout.
 * inflate creates the tree without attaching it and resolves each required child by id in a fixed
 * order. The header, story-highlight and sign sections are wrapped in their include bindings once
 * their root views are found. If any child is missing, inflate reports that id's resource name
 * through Logger2.fail and returns null; otherwise it hands every reference to the private
 * constructor. The fields are final, and the getters at the end return those same objects under
 * other names.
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

public final class ItemProfileMomentFeedStoryHighlightBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Header include binding, wrapped around the view found under moment_header_layout.
   */
  @NonNull
  public final IncludeProfileMomentHeaderBinding headerBinding;

  /**
   * Binding for the included story-highlight section, wrapped around the view found under
   * moment_highlight_layout.
   */
  @NonNull
  public final IncludeMomentStoryHighlightBinding highlightBinding;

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
   * Reachable only from inflate, which passes only references it has already checked for null.
   */
  private ItemProfileMomentFeedStoryHighlightBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull LinearLayout contentLayout,
      @NonNull IncludeProfileMomentHeaderBinding headerBinding,
      @NonNull IncludeMomentStoryHighlightBinding highlightBinding,
      @NonNull IncludeProfileMomentSignBinding signBinding, @NonNull View placeholderClickView, @NonNull FrameLayout avatarContainer, @NonNull FrameLayout footerLayout, @NonNull View newView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.highlightBinding = highlightBinding;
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

  public static ItemProfileMomentFeedStoryHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false the root comes back unattached, and parent, if given, is used only
    // for layout params.
    View rootView = inflater.inflate(R.layout.item_profile_moment_feed_story_highlight, parent, false);
    // Holds the id currently being looked up, so the error path knows which view was missing.
    int id;
    // A break from this block means a required view was absent; the block returns directly when
    // all lookups succeed.
    missingId: {
      // First id checked, so a missing checkbox is reported even if other views are missing too.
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

      id = R.id.moment_highlight_layout;
      View momentHighlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentHighlightLayout == null) {
        break missingId;
      }
      // bind runs only after the highlight root is known to exist, so a missing
      // moment_highlight_layout is reported under its own id.
      IncludeMomentStoryHighlightBinding highlightBinding = IncludeMomentStoryHighlightBinding.bind(momentHighlightLayout);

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

      // The cast relies on the layout's top element being a FrameLayout; any other type throws
      // ClassCastException.
      return new ItemProfileMomentFeedStoryHighlightBinding((FrameLayout) rootView, checkbox,
          contentLayout, headerBinding, highlightBinding, signBinding, placeholderClickView, avatarContainer, footerLayout, newView);
    }
    // getResourceName turns the failing id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Null signals a layout missing one of the required views; callers must check for it.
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

  /** Callers read highlightBinding under the name storyHighlightLayout. */
  @NonNull
  public IncludeMomentStoryHighlightBinding getStoryHighlightLayout() {
    return highlightBinding;
  }

  /** Callers read checkbox under the name selectView. */
  @NonNull
  public ImageView getSelectView() {
    return checkbox;
  }
}
