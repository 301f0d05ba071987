/*
 * Holds typed references to the views of the item_profile_moment_story layout. inflate inflates it
 * detached and finds each required child by id, stopping at the first one that is absent. The
 * header, story-card and sign sections are wrapped in their include bindings after their root
 * views are found. When all lookups succeed the private constructor stores the references in final
 * fields; when one fails, its resource name goes to Logger2.fail and inflate returns null. The
 * getters at the end return the stored objects under other names.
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

public final class ItemProfileMomentStoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IncludeProfileMomentHeaderBinding headerBinding;

  /**
   * Story-card include binding; the view it wraps is found under moment_layout, the same id that
   * ItemProfileMomentFeedNewMomentBinding binds as a new-moment section.
   */
  @NonNull
  public final IncludeMomentFeedStoryCardBinding storyCardBinding;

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
   * Private, so instances come only from inflate, after every argument has passed its null check.
   */
  private ItemProfileMomentStoryBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkbox,
      @NonNull LinearLayout contentLayout, @NonNull IncludeProfileMomentHeaderBinding headerBinding,
      @NonNull IncludeMomentFeedStoryCardBinding storyCardBinding,
      @NonNull IncludeProfileMomentSignBinding signBinding,
      @NonNull View placeholderClickView, @NonNull FrameLayout avatarContainer, @NonNull FrameLayout footerLayout, @NonNull View newView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.storyCardBinding = storyCardBinding;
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

  public static ItemProfileMomentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is not attached to parent here; parent, when non-null, only provides layout params.
    View rootView = inflater.inflate(R.layout.item_profile_moment_story, parent, false);
    // Set before each lookup so that after a break it names the missing view.
    int id;
    // Breaking out of this labeled block skips the constructor and falls to the failure report
    // below.
    missingId: {
      // Checks proceed in this order, so with both checkbox and new_view missing, only
      // R.id.checkbox is reported.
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
      // The include root is null-checked before bind, so its absence is reported under
      // moment_layout.
      IncludeMomentFeedStoryCardBinding storyCardBinding = IncludeMomentFeedStoryCardBinding.bind(momentLayout);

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

      // Requires the layout's root element to be a FrameLayout, or the cast throws
      // ClassCastException.
      return new ItemProfileMomentStoryBinding((FrameLayout) rootView, checkbox, contentLayout,
          headerBinding, storyCardBinding, signBinding, placeholderClickView, avatarContainer, footerLayout, newView);
    }
    // Resolves the failing id to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // A missing required view makes the result null, which callers have to handle.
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

  /** Callers read storyCardBinding under the name storyLayout. */
  @NonNull
  public IncludeMomentFeedStoryCardBinding getStoryLayout() {
    return storyCardBinding;
  }

  /** Callers read checkbox under the name selectView. */
  @NonNull
  public ImageView getSelectView() {
    return checkbox;
  }
}
