/*
 * Binds the own-profile layout, whose FrameLayout root holds a background drawee, a publish image,
 * a scroll view, a space view and ten included sub-layouts. bind looks up all fourteen ids in a
 * fixed order. Plain views are stored directly, while each include's root view is passed to that
 * include's own binding class, so the holder exposes nested bindings rather than raw views. Five
 * includes share IncludeProfileMeHorizontalListBinding, each bound from a different id. The first
 * id that is not found ends the sequence and is logged by resource name, and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.ProfileV5DraweeView;

import unnamed.Logger2;

public final class FragmentProfileMeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProfileV5DraweeView backgroundView;

  /**
   * A nested binding for the included AI characters layout, not a View; its children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final IncludeProfileAiCharactersBinding aiCharactersLayout;

  /**
   * One of five fields of type IncludeProfileMeHorizontalListBinding; each wraps a separate
   * included view found by its own id.
   */
  @NonNull
  public final IncludeProfileMeHorizontalListBinding followRoleLayout;

  /**
   * The member header and the visitor header are both required; bind fails if either include is
   * missing.
   */
  @NonNull
  public final IncludeProfileMemberHeaderBinding headerMemberLayout;

  @NonNull
  public final IncludeProfileVisitorHeaderBinding headerVisitorLayout;

  @NonNull
  public final ImageView publishView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final IncludeProfileMeHorizontalListBinding selfAiChatLayout;

  @NonNull
  public final IncludeSelfMineButtonLayoutBinding selfMineButtonLayout;

  @NonNull
  public final IncludeSelfOtherButtonLayoutBinding selfOtherButtonLayout;

  @NonNull
  public final IncludeProfileMeHorizontalListBinding selfPickLayout;

  @NonNull
  public final IncludeProfileMeHorizontalListBinding selfReadLogLayout;

  @NonNull
  public final IncludeProfileMeHorizontalListBinding selfUgcCollectionLayout;

  @NonNull
  public final Space spaceView;

  /**
   * Takes bindings that are already nested and bound, so bind must finish every lookup and nested
   * bind before this runs.
   */
  private FragmentProfileMeBinding(@NonNull FrameLayout rootView,
      @NonNull ProfileV5DraweeView backgroundView,
      @NonNull IncludeProfileAiCharactersBinding aiCharactersLayout,
      @NonNull IncludeProfileMeHorizontalListBinding followRoleLayout,
      @NonNull IncludeProfileMemberHeaderBinding headerMemberLayout,
      @NonNull IncludeProfileVisitorHeaderBinding headerVisitorLayout,
      @NonNull ImageView publishView, @NonNull NestedScrollView scrollView,
      @NonNull IncludeProfileMeHorizontalListBinding selfAiChatLayout,
      @NonNull IncludeSelfMineButtonLayoutBinding selfMineButtonLayout,
      @NonNull IncludeSelfOtherButtonLayoutBinding selfOtherButtonLayout,
      @NonNull IncludeProfileMeHorizontalListBinding selfPickLayout,
      @NonNull IncludeProfileMeHorizontalListBinding selfReadLogLayout,
      @NonNull IncludeProfileMeHorizontalListBinding selfUgcCollectionLayout,
      @NonNull Space spaceView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.aiCharactersLayout = aiCharactersLayout;
    this.followRoleLayout = followRoleLayout;
    this.headerMemberLayout = headerMemberLayout;
    this.headerVisitorLayout = headerVisitorLayout;
    this.publishView = publishView;
    this.scrollView = scrollView;
    this.selfAiChatLayout = selfAiChatLayout;
    this.selfMineButtonLayout = selfMineButtonLayout;
    this.selfOtherButtonLayout = selfOtherButtonLayout;
    this.selfPickLayout = selfPickLayout;
    this.selfReadLogLayout = selfReadLogLayout;
    this.selfUgcCollectionLayout = selfUgcCollectionLayout;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentProfileMeBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error path after the labeled block can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.background_view;
      ProfileV5DraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.profile_ai_characters_layout;
      // Looked up as a plain View because only the include's root is needed here; the nested bind
      // call below resolves the include's inner views.
      View profileAiCharactersLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAiCharactersLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before later ids are checked, and works on this include's
      // subtree; its return value is passed on as it is.
      IncludeProfileAiCharactersBinding aiCharactersLayout = IncludeProfileAiCharactersBinding.bind(profileAiCharactersLayout);

      id = R.id.profile_follow_role_layout;
      View profileFollowRoleLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileFollowRoleLayout == null) {
        break missingId;
      }
      IncludeProfileMeHorizontalListBinding followRoleLayout = IncludeProfileMeHorizontalListBinding.bind(profileFollowRoleLayout);

      id = R.id.profile_header_member_layout;
      View profileHeaderMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderMemberLayout == null) {
        break missingId;
      }
      IncludeProfileMemberHeaderBinding headerMemberLayout = IncludeProfileMemberHeaderBinding.bind(profileHeaderMemberLayout);

      id = R.id.profile_header_visitor_layout;
      View profileHeaderVisitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderVisitorLayout == null) {
        break missingId;
      }
      IncludeProfileVisitorHeaderBinding headerVisitorLayout = IncludeProfileVisitorHeaderBinding.bind(profileHeaderVisitorLayout);

      id = R.id.publish_view;
      ImageView publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.self_ai_chat_layout;
      // The local View takes the field's name, so the nested binding built from it carries the
      // suffix 1.
      View selfAiChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfAiChatLayout == null) {
        break missingId;
      }
      IncludeProfileMeHorizontalListBinding selfAiChatLayout1 = IncludeProfileMeHorizontalListBinding.bind(selfAiChatLayout);

      id = R.id.self_mine_button_layout;
      View selfMineButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfMineButtonLayout == null) {
        break missingId;
      }
      IncludeSelfMineButtonLayoutBinding selfMineButtonLayout1 = IncludeSelfMineButtonLayoutBinding.bind(selfMineButtonLayout);

      id = R.id.self_other_button_layout;
      View selfOtherButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfOtherButtonLayout == null) {
        break missingId;
      }
      IncludeSelfOtherButtonLayoutBinding selfOtherButtonLayout1 = IncludeSelfOtherButtonLayoutBinding.bind(selfOtherButtonLayout);

      id = R.id.self_pick_layout;
      View selfPickLayout = ViewBindings.findChildViewById(rootView, id);
      // Example: if self_pick_layout is absent, seven nested binds (AI characters, follow role,
      // both headers, AI chat and the two button layouts) have already run, and id is
      // R.id.self_pick_layout when the block exits.
      if (selfPickLayout == null) {
        break missingId;
      }
      IncludeProfileMeHorizontalListBinding selfPickLayout1 = IncludeProfileMeHorizontalListBinding.bind(selfPickLayout);

      id = R.id.self_read_log_layout;
      View selfReadLogLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfReadLogLayout == null) {
        break missingId;
      }
      IncludeProfileMeHorizontalListBinding selfReadLogLayout1 = IncludeProfileMeHorizontalListBinding.bind(selfReadLogLayout);

      id = R.id.self_ugc_collection_layout;
      View selfUgcCollectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfUgcCollectionLayout == null) {
        break missingId;
      }
      IncludeProfileMeHorizontalListBinding selfUgcCollectionLayout1 = IncludeProfileMeHorizontalListBinding.bind(selfUgcCollectionLayout);

      // space_view is the last check; a missing Space still fails the whole bind.
      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root must be a FrameLayout, or this cast throws
      // ClassCastException.
      return new FragmentProfileMeBinding((FrameLayout) rootView, backgroundView, aiCharactersLayout,
          followRoleLayout, headerMemberLayout, headerVisitorLayout, publishView, scrollView,
          selfAiChatLayout1, selfMineButtonLayout1, selfOtherButtonLayout1, selfPickLayout1,
          selfReadLogLayout1, selfUgcCollectionLayout1, spaceView);
    }
    // Builds the message from the resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
