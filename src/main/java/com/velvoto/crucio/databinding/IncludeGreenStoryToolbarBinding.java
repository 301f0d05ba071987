/*
 * Holds typed references to the views under a FrameLayout root: cancel and more icons, a
 * green-mode state image, collection and title texts, and an action button. Callers get an
 * instance only through bind, which looks each child up below the given root in a fixed order and
 * stops at the first one that is absent. On success every field is final and set once. When a
 * child is missing, bind logs that child's resource name and returns null, so callers have to
 * check the result before reading any field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import unnamed.Logger2;

public final class IncludeGreenStoryToolbarBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot hands it back.
   */
  public final FrameLayout rootView;

  public final AppCompatImageView cancel;

  public final ImageView greenModeStateView;

  public final AppCompatImageView more;

  public final TextView storyCollectionView;

  public final TextView storyTitleView;

  /**
   * Same object as rootView, cast once more to FrameLayout during bind.
   */
  public final FrameLayout rootFrame;

  public final SkyStateButton actionView;

  private IncludeGreenStoryToolbarBinding(FrameLayout rootView,
      AppCompatImageView cancel, ImageView greenModeStateView,
      AppCompatImageView more, TextView storyCollectionView,
      TextView storyTitleView, LinearLayout toolbar,
      FrameLayout rootFrame, SkyStateButton actionView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.greenModeStateView = greenModeStateView;
    this.more = more;
    this.storyCollectionView = storyCollectionView;
    this.storyTitleView = storyTitleView;
    this.rootFrame = rootFrame;
    this.actionView = actionView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeGreenStoryToolbarBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the child that was
    // not found.
    int id;
    // The first missing child breaks out to the error report below.
    missingId: {
      id = R.id.cancel;
      AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.green_mode_state_view;
      ImageView greenModeStateView = ViewBindings.findChildViewById(rootView, id);
      if (greenModeStateView == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.story_collection_view;
      TextView storyCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (storyCollectionView == null) {
        break missingId;
      }

      id = R.id.story_title_view;
      TextView storyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException, rather than returning null, when the root is not a
      // FrameLayout, and it runs before the action_view lookup.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.action_view;
      SkyStateButton actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      return new IncludeGreenStoryToolbarBinding((FrameLayout) rootView, cancel, greenModeStateView,
          more, storyCollectionView, storyTitleView, toolbar, rootFrame, actionView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read more under the name moreView. */
  public AppCompatImageView getMoreView() {
    return more;
  }

  /** Callers read cancel under the name backView. */
  public AppCompatImageView getBackView() {
    return cancel;
  }
}
