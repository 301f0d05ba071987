/*
 * Holds direct references to the views of a share screen so callers can reach them without
 * repeated lookups: background and cover images, chapter, title and message text, a close icon, a
 * share button, a toolbar container and a root layout. The constructor is private and only stores
 * what it receives, so only code inside this class can create an instance, and every field is
 * fixed once set.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;

public final class ActivityVideoStoryShareRequiredBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is a separate field from rootLayout, even
   * though both are RelativeLayouts.
   */
  private final RelativeLayout root;

  public final SimpleDraweeView backgroundView;

  public final TextView chapterView;

  public final ImageView closeView;

  public final SimpleDraweeView coverView;

  public final TextView messageView;

  public final RelativeLayout rootLayout;

  public final AppStyleButton shareView;

  public final TextView storyTitleView;

  public final FrameLayout toolbarLayout;

  private ActivityVideoStoryShareRequiredBinding(RelativeLayout root,
                                                 SimpleDraweeView backgroundView, TextView chapterView, ImageView closeView,
                                                 SimpleDraweeView coverView, TextView messageView, RelativeLayout rootLayout,
                                                 AppStyleButton shareView, TextView storyTitleView, FrameLayout toolbarLayout) {
    this.root = root;
    this.backgroundView = backgroundView;
    this.chapterView = chapterView;
    this.closeView = closeView;
    this.coverView = coverView;
    this.messageView = messageView;
    this.rootLayout = rootLayout;
    this.shareView = shareView;
    this.storyTitleView = storyTitleView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return this.root;
  }

}
