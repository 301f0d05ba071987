/*
 * Binds the video story detail chapter section. bind() finds a RecyclerView and two SkyStateButton
 * children under the given root, in order. It returns an instance with the root cast to
 * FrameLayout, or throws NullPointerException naming the first child it could not find.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ledong.lib.minigame.R;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeVideoStoryDetailChapterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView chapterList;

  @NonNull
  public final SkyStateButton firstButton;

  @NonNull
  public final SkyStateButton moreButton;

  private IncludeVideoStoryDetailChapterBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView chapterList, @NonNull SkyStateButton firstButton,
      @NonNull SkyStateButton moreButton) {
    this.rootView = rootView;
    this.chapterList = chapterList;
    this.firstButton = firstButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoStoryDetailChapterBinding bind(@NonNull View rootView) {
    // Because id is reassigned before each lookup and left as is on a break, the error path can
    // report which of the three views failed.
    int id;
    missingId: {
      id = 2131362269;
      RecyclerView chapterList = ViewBindings.findChildViewById(rootView, id);
      if (chapterList == null) {
        break missingId;
      }

      id = 2131362273;
      SkyStateButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // Unlike the other two lookups, this ID is read from the R class of com.ledong.lib.minigame
      // rather than written as a number. A missing view here takes the same break and error path
      // as the others.
      id = R.id.more;
      SkyStateButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new IncludeVideoStoryDetailChapterBinding((FrameLayout) rootView, chapterList,
          firstButton, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
