/*
 * Wraps a feed card for an AI character moment, whose root must be a LinearLayout, holding an
 * included character card, two state buttons and an included like layout. The static bind checks
 * four ids in order, binding the two includes through their own bind methods. It returns the
 * assembled binding, or reports the first missing id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeMomentFeedAiCharacterCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeMomentAiCharacterCardBinding aiCharacterCardLayout;

  @NonNull
  public final SkyStateButton emptyTitle;

  @NonNull
  public final SkyStateButton fromTag;

  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  private IncludeMomentFeedAiCharacterCardBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeMomentAiCharacterCardBinding aiCharacterCardLayout,
      @NonNull SkyStateButton emptyTitle, @NonNull SkyStateButton fromTag,
      @NonNull IncludeCommonLikeLayoutBinding likeLayout) {
    this.rootView = rootView;
    this.aiCharacterCardLayout = aiCharacterCardLayout;
    this.emptyTitle = emptyTitle;
    this.fromTag = fromTag;
    this.likeLayout = likeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static IncludeMomentFeedAiCharacterCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when a required view is missing.
    int id;
    missingId: {
      // The character card include is looked up first. If it is absent, nothing else is searched
      // and ai_character_card_layout is the name reported.
      id = R.id.ai_character_card_layout;
      View aiCharacterCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiCharacterCardLayout == null) {
        break missingId;
      }
      IncludeMomentAiCharacterCardBinding binding_aiCharacterCardLayout = IncludeMomentAiCharacterCardBinding.bind(aiCharacterCardLayout);

      // empty_title_view and from_tag_view are cast to SkyStateButton at assignment, so a
      // different view class there throws instead of returning null.
      id = R.id.empty_title_view;
      SkyStateButton emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.from_tag_view;
      SkyStateButton fromTag = ViewBindings.findChildViewById(rootView, id);
      if (fromTag == null) {
        break missingId;
      }

      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      // Reached only when all four lookups succeed. The cast requires the root passed to bind to
      // be a LinearLayout.
      return new IncludeMomentFeedAiCharacterCardBinding((LinearLayout) rootView,
          binding_aiCharacterCardLayout, emptyTitle, fromTag, binding_likeLayout);
    }
    // id still holds the lookup that failed. For example, with the card and empty title found but
    // from_tag_view missing, the from_tag_view name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
