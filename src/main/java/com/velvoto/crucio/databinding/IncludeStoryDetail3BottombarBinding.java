/*
 * Binds the story detail bottom bar under a LinearLayout root: a chapter icon, two AppStyleButton
 * views and a like animation view. bind resolves chapter_view, subscribe_view, text_view and
 * like_view in that order. It logs the first missing id and returns null, and otherwise builds the
 * binding. One getter exposes the subscribe button under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.crucio.view.widget.like.LikeV5AnimatedView;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class IncludeStoryDetail3BottombarBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatImageView chapterView;

  /**
   * subscribeView and textView share the AppStyleButton type, so swapping their order in the
   * constructor call would compile and cross-wire them.
   */
  public final AppStyleButton subscribeView;

  public final AppStyleButton textView;

  public final LikeV5AnimatedView likeView;

  private IncludeStoryDetail3BottombarBinding(LinearLayout rootView,
      AppCompatImageView chapterView, AppStyleButton subscribeView,
      AppStyleButton textView, LikeV5AnimatedView likeView) {
    this.rootView = rootView;
    this.chapterView = chapterView;
    this.subscribeView = subscribeView;
    this.textView = textView;
    this.likeView = likeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeStoryDetail3BottombarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.chapter_view;
      AppCompatImageView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.subscribe_view;
      AppStyleButton subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppStyleButton textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new IncludeStoryDetail3BottombarBinding((LinearLayout) rootView, chapterView,
          subscribeView, textView, likeView);
    }
    // Error path: id names the first view not found, which is logged before null is returned
    // instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read subscribeView under the name subscribeButton. */
  public AppStyleButton getSubscribeButton() {
    // Returns subscribeView, not textView, though both are AppStyleButton.
    return subscribeView;
  }
}
