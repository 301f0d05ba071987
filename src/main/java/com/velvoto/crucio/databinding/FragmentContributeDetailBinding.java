/*
 * Holds typed references to the contribution detail layout, most of them nested bindings for
 * included sections such as character, history and synopsis. bind resolves twelve ids in a fixed
 * order beneath a FrameLayout root and wraps each include's root in its own binding. At the first
 * missing id it passes the id's name to Logger2.i and returns null. The constructor is reached
 * only after every lookup succeeds.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentContributeDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * A nested binding: the included character section's views are reached through it, not through
   * fields here.
   */
  @NonNull
  public final IncludeContributeCharacterBinding characterLayout;

  @NonNull
  public final IncludeContributeConnectBinding connectLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IncludeContributeDescBinding descLayout;

  @NonNull
  public final SkyStateButton genderView;

  @NonNull
  public final IncludeContributeHistoryBinding historyLayout;

  @NonNull
  public final IncludeContributeHistoryPhotoBinding historyPhotoLayout;

  @NonNull
  public final IncludeContributeOutlineBinding outlineLayout;

  @NonNull
  public final IncludeContributeDetailStoryBinding storyCardLayout;

  @NonNull
  public final IncludeContributeSynopsisBinding synopsisLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order must match the argument list in bind. Many parameters are include bindings of
   * distinct types, but a swap between two of the same type would still compile.
   */
  private FragmentContributeDetailBinding(@NonNull FrameLayout root,
      @NonNull IncludeContributeCharacterBinding characterLayout,
      @NonNull IncludeContributeConnectBinding connectLayout,
      @NonNull LinearLayout contentLayout, @NonNull IncludeContributeDescBinding descLayout,
      @NonNull SkyStateButton genderView, @NonNull IncludeContributeHistoryBinding historyLayout,
      @NonNull IncludeContributeHistoryPhotoBinding historyPhotoLayout,
      @NonNull IncludeContributeOutlineBinding outlineLayout,
      @NonNull NestedScrollView scrollView,
      @NonNull IncludeContributeDetailStoryBinding storyCardLayout,
      @NonNull IncludeContributeSynopsisBinding synopsisLayout,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.characterLayout = characterLayout;
    this.connectLayout = connectLayout;
    this.contentLayout = contentLayout;
    this.descLayout = descLayout;
    this.genderView = genderView;
    this.historyLayout = historyLayout;
    this.historyPhotoLayout = historyPhotoLayout;
    this.outlineLayout = outlineLayout;
    this.storyCardLayout = storyCardLayout;
    this.synopsisLayout = synopsisLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null when any of the twelve ids is missing, so callers must check. The cast in the
   * return requires a FrameLayout root.
   */
  public static FragmentContributeDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.character_layout;
      // Found as a plain View and passed to the include's own bind only after the null check. A
      // missing include is therefore reported under its own id rather than failing inside the
      // nested bind.
      View characterLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterLayout == null) {
        break missingId;
      }
      IncludeContributeCharacterBinding binding_characterLayout = IncludeContributeCharacterBinding.bind(characterLayout);

      id = R.id.connect_layout;
      View connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }
      IncludeContributeConnectBinding binding_connectLayout = IncludeContributeConnectBinding.bind(connectLayout);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.desc_layout;
      View descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }
      IncludeContributeDescBinding binding_descLayout = IncludeContributeDescBinding.bind(descLayout);

      id = R.id.gender_view;
      SkyStateButton genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.history_layout;
      View historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }
      IncludeContributeHistoryBinding binding_historyLayout = IncludeContributeHistoryBinding.bind(historyLayout);

      id = R.id.history_photo_layout;
      View historyPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyPhotoLayout == null) {
        break missingId;
      }
      IncludeContributeHistoryPhotoBinding binding_historyPhotoLayout = IncludeContributeHistoryPhotoBinding.bind(historyPhotoLayout);

      id = R.id.outline_layout;
      View outlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (outlineLayout == null) {
        break missingId;
      }
      IncludeContributeOutlineBinding binding_outlineLayout = IncludeContributeOutlineBinding.bind(outlineLayout);

      id = R.id.scroll_view;
      // This lookup is required. If scroll_view is absent, id equals R.id.scroll_view at the break
      // and bind returns null, even though the eight earlier views were all found.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.story_card_layout;
      View storyCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyCardLayout == null) {
        break missingId;
      }
      IncludeContributeDetailStoryBinding binding_storyCardLayout = IncludeContributeDetailStoryBinding.bind(storyCardLayout);

      id = R.id.synopsis_layout;
      View synopsisLayout = ViewBindings.findChildViewById(rootView, id);
      if (synopsisLayout == null) {
        break missingId;
      }
      IncludeContributeSynopsisBinding binding_synopsisLayout = IncludeContributeSynopsisBinding.bind(synopsisLayout);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentContributeDetailBinding((FrameLayout) rootView,
          binding_characterLayout, binding_connectLayout, contentLayout, binding_descLayout,
          genderView, binding_historyLayout, binding_historyPhotoLayout, binding_outlineLayout,
          scrollView, binding_storyCardLayout, binding_synopsisLayout, toolbar);
    }
    // Only a break reaches here; the name of the failing id is handed to Logger2.i, then null is
    // returned.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
