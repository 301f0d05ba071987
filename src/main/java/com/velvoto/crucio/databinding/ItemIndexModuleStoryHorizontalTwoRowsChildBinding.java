/*
 * Binds one item of a two-row horizontal story list: a ConstraintLayout root with ten required
 * children, among them a SimpleDraweeView cover, an AvatarListLayout2, a UniExView and seven
 * TextViews. inflate creates the root from a layout resource and calls bind. bind looks each child
 * up by id in a fixed order and builds the binding only if all are found; otherwise it throws a
 * NullPointerException naming the first missing id. Two accessors return avatarListLayout and
 * extraView under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import com.velvoto.crucio.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;

import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleStoryHorizontalTwoRowsChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final AvatarListLayout2 avatarListLayout;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView extraView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView tagsView;

  private ItemIndexModuleStoryHorizontalTwoRowsChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorView, @NonNull AvatarListLayout2 avatarListLayout,
      @NonNull TextView summaryView, @NonNull SimpleDraweeView coverView,
      @NonNull TextView timeView, @NonNull TextView titleView, @NonNull UniExView extraView, @NonNull TextView footerView, @NonNull TextView subtitleView, @NonNull TextView tagsView) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.avatarListLayout = avatarListLayout;
    this.summaryView = summaryView;
    this.coverView = coverView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.extraView = extraView;
    this.footerView = footerView;
    this.subtitleView = subtitleView;
    this.tagsView = tagsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalTwoRowsChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by the following addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(2131559215, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryHorizontalTwoRowsChildBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A break from any lookup skips the constructor and leaves id at that lookup. For example,
    // with every view present except footerView, the error names footerView's id, and the
    // subtitleView and tagsView lookups never run.
    missingId: {
      id = 2131362093;
      TextView authorView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      // The cast assumes the view under this id is an AvatarListLayout2. Any other class throws
      // ClassCastException rather than the missing-view error.
      id = 2131362133;
      AvatarListLayout2 avatarListLayout = (AvatarListLayout2) ViewBindings.findChildViewById(rootView, id);
      if (avatarListLayout == null) {
        break missingId;
      }

      id = 2131362643;
      TextView summaryView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = 2131363099;
      SimpleDraweeView coverView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131365256;
      TextView timeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = 2131365304;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131365344;
      UniExView extraView = (UniExView) ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      // The last three ids come from R. Their lookups need no cast, since findChildViewById infers
      // its return type from the TextView variable.
      id = R.id.footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tags_view;
      TextView tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      return new ItemIndexModuleStoryHorizontalTwoRowsChildBinding((ConstraintLayout) rootView,
          authorView, avatarListLayout, summaryView, coverView, timeView, titleView, extraView, footerView, subtitleView, tagsView);
    }
    // getResourceName renders the failing id as its resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatarListLayout under the name avatarListView. */
  @NonNull
  public AvatarListLayout2 getAvatarListView() {
    return avatarListLayout;
  }

  /** Callers read extraView under the name trackEventView. */
  @NonNull
  public UniExView getTrackEventView() {
    return extraView;
  }
}
