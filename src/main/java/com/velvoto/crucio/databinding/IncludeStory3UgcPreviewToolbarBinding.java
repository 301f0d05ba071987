/*
 * Binds a preview toolbar layout: bind looks up seven required child views under a
 * ConstraintLayout root by their ids and, if all exist, hands them to the private constructor,
 * which stores them in public final fields for callers to use directly. If any lookup fails, bind
 * stops at that id, passes its resource name to Logger2.i and returns null instead of a binding.
 * getBackView gives a second name for the close view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.theme.button.AppStyleButton;
import unnamed.Logger2;

public final class IncludeStory3UgcPreviewToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView toolbarTitleView;

  @NonNull
  public final AppStyleButton publishView;

  @NonNull
  public final View interactionLayout;

  /**
   * Private, so bind is the only way to get an instance; bind passes only views it has already
   * checked are non-null.
   */
  private IncludeStory3UgcPreviewToolbarBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView closeView, @NonNull AppCompatImageView moreView,
      @NonNull AppCompatImageView shareView, @NonNull TextView subtitleView,
      @NonNull TextView toolbarTitleView, @NonNull AppStyleButton publishView, @NonNull View interactionLayout) {
    this.root = root;
    this.closeView = closeView;
    this.moreView = moreView;
    this.shareView = shareView;
    this.subtitleView = subtitleView;
    this.toolbarTitleView = toolbarTitleView;
    this.publishView = publishView;
    this.interactionLayout = interactionLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static IncludeStory3UgcPreviewToolbarBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing and returns null.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below with one
    // break; id is reassigned before each lookup, so after a break it holds exactly the id that
    // failed. For example, if close_view is found but more_view is not, id is R.id.more_view when
    // the block exits.
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      id = R.id.publish_view;
      AppStyleButton publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
        break missingId;
      }

      id = R.id.interaction_layout;
      View interactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the bound view itself to be
      // a ConstraintLayout, otherwise it throws ClassCastException.
      return new IncludeStory3UgcPreviewToolbarBinding((ConstraintLayout) rootView, closeView,
          moreView, shareView, subtitleView, toolbarTitleView, publishView, interactionLayout);
    }
    // Only the first missing id is reported, since later lookups never ran; getResourceName yields
    // the package:type/entry form, such as a name ending in id/more_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read closeView under the name backView. */
  @NonNull
  public AppCompatImageView getBackView() {
    return closeView;
  }
}
