/*
 * Holds typed references to the views of one inflated layout, built only by the static bind method
 * from its root. bind looks up each required child by resource ID in a fixed order inside the
 * labelled block missingId, and the first lookup that yields null breaks out of it. The ID held in
 * id at that moment names the missing view in the message passed to Logger2.reportError, and no
 * binding is returned. When all seven children are found, the root is cast to ConstraintLayout and
 * the private constructor stores every reference in final fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;

import unnamed.Logger2;

public final class FragmentAiCharacterCreateEntranceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout createExpertView;

  @NonNull
  public final FrameLayout createFromCollectionView;

  @NonNull
  public final FrameLayout createNormalView;

  @NonNull
  public final FrameLayout draftView;

  @NonNull
  public final SimpleVideoPlayerView playerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments as given and
   * does no checks of its own.
   */
  private FragmentAiCharacterCreateEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout createExpertView,
      @NonNull FrameLayout createFromCollectionView, @NonNull FrameLayout createNormalView,
      @NonNull FrameLayout draftView, @NonNull SimpleVideoPlayerView playerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.createExpertView = createExpertView;
    this.createFromCollectionView = createFromCollectionView;
    this.createNormalView = createNormalView;
    this.draftView = draftView;
    this.playerView = playerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentAiCharacterCreateEntranceBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path after it can still read which ID was
    // being searched when a lookup failed.
    int id;
    missingId: {
      id = R.id.content_layout;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when no child has this ID; the view type comes from the declared local type.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.create_expert_view;
      FrameLayout createExpertView = ViewBindings.findChildViewById(rootView, id);
      if (createExpertView == null) {
        break missingId;
      }

      id = R.id.create_from_collection_view;
      FrameLayout createFromCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (createFromCollectionView == null) {
        break missingId;
      }

      id = R.id.create_normal_view;
      FrameLayout createNormalView = ViewBindings.findChildViewById(rootView, id);
      if (createNormalView == null) {
        break missingId;
      }

      id = R.id.draft_view;
      FrameLayout draftView = ViewBindings.findChildViewById(rootView, id);
      if (draftView == null) {
        break missingId;
      }

      id = R.id.player_view;
      SimpleVideoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, and it
      // runs only after all seven lookups have succeeded.
      return new FragmentAiCharacterCreateEntranceBinding((ConstraintLayout) rootView,
          contentLayout, createExpertView, createFromCollectionView, createNormalView, draftView,
          playerView, toolbar);
    }
    // Reached only by a break; id still holds the first missing ID, e.g. R.id.draft_view when
    // content_layout through create_normal_view were found but draft_view was not, and
    // getResourceName turns it into the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    // Callers must handle null here, since a layout lacking any required view yields no binding if
    // reportError returns normally.
    return null;
  }
}
