/*
 * Gives typed access to the children of a story toolbar whose root is a FrameLayout. bind requires
 * thirteen child ids, checked in a fixed order; the first missing one is logged by resource name
 * through Logger2.i and bind returns null. On success the constructor stores eleven children. It
 * drops the LinearLayout under story_info_layout and the Barrier under toolbar_icon_barrier, which
 * are checked for presence only. Several getters alias fields, and shareView and closeView are
 * each returned by two of them.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStoryToolbar2Binding implements ViewBinding {
  /**
   * Same object that was passed to bind; returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Field names here do not always match the ids bind uses: closeView comes from R.id.close,
   * moreView from R.id.more, shareView from R.id.share and subtitleView from R.id.subtitle.
   */
  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView newDiscussionView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final SimpleDraweeView specialShareView;

  @NonNull
  public final AppCompatImageView subscribeView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Typed as plain View, so any view class under download_view satisfies bind.
   */
  @NonNull
  public final View downloadView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * storyInfoLayout and toolbarIconBarrier are accepted in parameter order but not assigned, so
   * they are not reachable through this binding.
   */
  private IncludeStoryToolbar2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView arrowView, @NonNull AppCompatImageView closeView,
      @NonNull AppCompatImageView moreView, @NonNull TextView newDiscussionView,
      @NonNull AppCompatImageView shareView, @NonNull SimpleDraweeView specialShareView,
      @NonNull LinearLayout storyInfoLayout, @NonNull AppCompatImageView subscribeView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull Barrier toolbarIconBarrier, @NonNull View downloadView, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.closeView = closeView;
    this.moreView = moreView;
    this.newDiscussionView = newDiscussionView;
    this.shareView = shareView;
    this.specialShareView = specialShareView;
    this.subscribeView = subscribeView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.downloadView = downloadView;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStoryToolbar2Binding bind(@NonNull View view) {
    // Left holding the id of the lookup that failed when control breaks out, for example
    // R.id.share if arrow_view, close, more and new_discussion_view were found.
    int id;
    missingId: {
      id = R.id.arrow_view;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(view, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView closeView = ViewBindings.findChildViewById(view, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView moreView = ViewBindings.findChildViewById(view, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.new_discussion_view;
      TextView newDiscussionView = ViewBindings.findChildViewById(view, id);
      if (newDiscussionView == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatImageView shareView = ViewBindings.findChildViewById(view, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.special_share_view;
      SimpleDraweeView specialShareView = ViewBindings.findChildViewById(view, id);
      if (specialShareView == null) {
        break missingId;
      }

      id = R.id.story_info_layout;
      LinearLayout storyInfoLayout = ViewBindings.findChildViewById(view, id);
      if (storyInfoLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_view;
      AppCompatImageView subscribeView = ViewBindings.findChildViewById(view, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar_icon_barrier;
      // A Barrier is a view in the hierarchy, so it is found by id like the others, and its
      // absence also makes bind return null.
      Barrier toolbarIconBarrier = ViewBindings.findChildViewById(view, id);
      if (toolbarIconBarrier == null) {
        break missingId;
      }

      id = R.id.download_view;
      View downloadView = ViewBindings.findChildViewById(view, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(view, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Only reached once all thirteen lookups succeed; the root cast throws ClassCastException if
      // view is not a FrameLayout.
      return new IncludeStoryToolbar2Binding((FrameLayout) view, arrowView, closeView, moreView,
          newDiscussionView, shareView, specialShareView, storyInfoLayout, subscribeView,
          subtitleView, titleView, toolbarIconBarrier, downloadView, ivIcon);
    }
    // Reached only via break, so id names the missing child.
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers must handle null; no binding is built while any child is absent.
    return null;
  }

  /** Callers read moreView under the name more. */
  @NonNull
  public AppCompatImageView getMore() {
    return moreView;
  }

  /** Callers read subtitleView under the name subtitle. */
  @NonNull
  public TextView getSubtitle() {
    return subtitleView;
  }

  /** Callers read titleView under the name tvStoryTitle. */
  @NonNull
  public TextView getTvStoryTitle() {
    return titleView;
  }

  /** Callers read shareView under the name share. */
  @NonNull
  public AppCompatImageView getShare() {
    return shareView;
  }

  /** Callers read specialShareView under the name shareIconView. */
  @NonNull
  public SimpleDraweeView getShareIconView() {
    return specialShareView;
  }

  /** Callers read newDiscussionView under the name discussView. */
  @NonNull
  public TextView getDiscussView() {
    return newDiscussionView;
  }

  /** Callers read subscribeView under the name collectView. */
  @NonNull
  public AppCompatImageView getCollectView() {
    return subscribeView;
  }

  /** Callers read shareView under the name shareButton. */
  @NonNull
  public AppCompatImageView getShareButton() {
    // Same object as getShare; both return shareView.
    return shareView;
  }

  /** Callers read closeView (the back button) under the name ivSystemBack. */
  @NonNull
  public AppCompatImageView getIvSystemBack() {
    return closeView;
  }

  /** Callers read closeView under the name backView. */
  @NonNull
  public AppCompatImageView getBackView() {
    // Same object as getIvSystemBack; both return closeView, the view found under R.id.close.
    return closeView;
  }
}
