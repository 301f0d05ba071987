/*
 * Inflates item_profile_moment_feed_ai_character into a FrameLayout root and exposes nine required
 * children. Three are included layouts wrapped in their own binding objects:
 * IncludeProfileMomentHeaderBinding, IncludeMomentFeedAiCharacterCardBinding and
 * IncludeProfileMomentSignBinding. The single inflate method checks checkbox,
 * moment_content_layout, the three includes, placeholder_click_view, avatar_container,
 * footer_layout and new_view in that order. On the first one not found, it logs its resource name
 * and returns null. The getters at the end return existing fields under other names.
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

public final class ItemProfileMomentFeedAiCharacterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout momentContentLayout;

  @NonNull
  public final IncludeProfileMomentHeaderBinding momentHeaderLayout;

  @NonNull
  public final IncludeMomentFeedAiCharacterCardBinding momentLayout;

  @NonNull
  public final IncludeProfileMomentSignBinding momentSignLayout;

  @NonNull
  public final View placeholderClickView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final View newView;

  private ItemProfileMomentFeedAiCharacterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull LinearLayout momentContentLayout,
      @NonNull IncludeProfileMomentHeaderBinding momentHeaderLayout,
      @NonNull IncludeMomentFeedAiCharacterCardBinding momentLayout,
      @NonNull IncludeProfileMomentSignBinding momentSignLayout,
      @NonNull View placeholderClickView, @NonNull FrameLayout avatarContainer, @NonNull FrameLayout footerLayout, @NonNull View newView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.momentContentLayout = momentContentLayout;
    this.momentHeaderLayout = momentHeaderLayout;
    this.momentLayout = momentLayout;
    this.momentSignLayout = momentSignLayout;
    this.placeholderClickView = placeholderClickView;
    this.avatarContainer = avatarContainer;
    this.footerLayout = footerLayout;
    this.newView = newView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemProfileMomentFeedAiCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the row is returned
    // detached.
    View rootView = inflater.inflate(R.layout.item_profile_moment_feed_ai_character, parent, false);
    int id;
    // The nine lookups share one exit, and id is set before each. A missing moment_layout, for
    // example, is reported under that name after the checkbox, content layout and header include
    // have already been found and the header bound.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.moment_content_layout;
      LinearLayout momentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentContentLayout == null) {
        break missingId;
      }

      id = R.id.moment_header_layout;
      // Included layouts are found as plain Views and handed to the child binding's bind method,
      // which receives the view found under this ID; that happens only after the null check
      // passes.
      View momentHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentHeaderLayout == null) {
        break missingId;
      }
      // Binding happens before the remaining lookups, so if a later ID is missing, this child
      // binding is built and then dropped along with the root.
      IncludeProfileMomentHeaderBinding binding_momentHeaderLayout = IncludeProfileMomentHeaderBinding.bind(momentHeaderLayout);

      id = R.id.moment_layout;
      View momentLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentLayout == null) {
        break missingId;
      }
      IncludeMomentFeedAiCharacterCardBinding binding_momentLayout = IncludeMomentFeedAiCharacterCardBinding.bind(momentLayout);

      id = R.id.moment_sign_layout;
      View momentSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentSignLayout == null) {
        break missingId;
      }
      IncludeProfileMomentSignBinding binding_momentSignLayout = IncludeProfileMomentSignBinding.bind(momentSignLayout);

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

      // The cast requires the layout root to be a FrameLayout. avatarContainer and footerLayout
      // are also FrameLayouts, but they are distinct children found by ID.
      return new ItemProfileMomentFeedAiCharacterBinding((FrameLayout) rootView, checkbox,
          momentContentLayout, binding_momentHeaderLayout, binding_momentLayout,
          binding_momentSignLayout, placeholderClickView, avatarContainer, footerLayout, newView);
    }
    // Reached only by a break, so id names the single lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read momentSignLayout under the name signLayout. */
  @NonNull
  public IncludeProfileMomentSignBinding getSignLayout() {
    return momentSignLayout;
  }

  /** Callers read momentLayout, the character card, under the name characterCardLayout. */
  @NonNull
  public IncludeMomentFeedAiCharacterCardBinding getCharacterCardLayout() {
    // Returns the same binding object as the momentLayout field, so views reached through either
    // name are one set.
    return momentLayout;
  }

  /** Callers read checkbox under the name selectView. */
  @NonNull
  public ImageView getSelectView() {
    return checkbox;
  }
}
