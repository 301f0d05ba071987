/*
 * Binds a dialog layout rooted in a FrameLayout: a close button, card and content containers,
 * count and title text views, a ViewStub, and an included bottom bar exposed through its own
 * binding. bind looks each view up under the given root and binds the bottom bar include first. It
 * throws a NullPointerException naming the first id that cannot be found.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.fusion.R;

import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class FragmentVideoStoryDialogCommentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IncludeStoryDialogCommentBottomBarBinding bottomBarLayout;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CardConstraintLayout layoutContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * The field refers to the stub itself. If the stub is later inflated, it is removed from the
   * hierarchy and this reference no longer points at the shown content.
   */
  @NonNull
  public final ViewStub viewStub;

  private FragmentVideoStoryDialogCommentBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeStoryDialogCommentBottomBarBinding bottomBarLayout,
      @NonNull AppCompatImageView buttonClose, @NonNull CardFrameLayout cardLayout,
      @NonNull FrameLayout frameLayout, @NonNull CardConstraintLayout layoutContent,
      @NonNull TextView tvCount, @NonNull TextView tvTitle, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.bottomBarLayout = bottomBarLayout;
    this.buttonClose = buttonClose;
    this.cardLayout = cardLayout;
    this.frameLayout = frameLayout;
    this.layoutContent = layoutContent;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoStoryDialogCommentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding the id that failed, and the throw after the
    // block turns it into a resource name.
    missingId: {
      id = 2131362183;
      View bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }
      // The include is bound right after its lookup, so an exception from that nested bind leaves
      // this method before any later view is searched.
      IncludeStoryDialogCommentBottomBarBinding bindingBottomBarLayout = IncludeStoryDialogCommentBottomBarBinding.bind(bottomBarLayout);

      id = 2131362306;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = 2131362308;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131362345;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // This id is read from R.id.content_layout instead of a literal, and a miss is reported the
      // same way as the others.
      id = R.id.content_layout;
      CardConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = 2131362404;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = 2131365690;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131366012;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentVideoStoryDialogCommentBinding((FrameLayout) rootView,
          bindingBottomBarLayout, buttonClose, cardLayout, frameLayout, layoutContent, tvCount,
          tvTitle, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
