/*
 * Checks that an inflated LinearLayout holds eight children with fixed IDs and returns them as
 * final fields of a binding. Besides the root, the fields are four SkyStateButtons, a
 * CardFrameLayout, a ConstraintLayout, a CardRelativeLayout and a plain View. The panel binding
 * calls this bind on its read_mode_section child. A missing child is therefore reported under its
 * own ID here, such as auto_read_view. Fields are set once in the private constructor and never
 * change.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class IncludeStory3ReaderBottomSettingReadModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SkyStateButton autoReadView;

  @NonNull
  public final SkyStateButton readModeClick;

  @NonNull
  public final CardFrameLayout readModeIndicatorView;

  /**
   * Typed plain View, so bind accepts a view of any class under read_mode_line_view.
   */
  @NonNull
  public final View readModeLineView;

  @NonNull
  public final SkyStateButton readModeScroll;

  @NonNull
  public final ConstraintLayout storyReadLayout;

  @NonNull
  public final CardRelativeLayout storyReadModeLayout;

  @NonNull
  public final SkyStateButton storyReadTitleView;

  /**
   * Argument order must match the call at the end of bind. Four of the parameters are
   * SkyStateButtons, so swapping two of them would still compile.
   */
  private IncludeStory3ReaderBottomSettingReadModeBinding(@NonNull LinearLayout root,
      @NonNull SkyStateButton autoReadView, @NonNull SkyStateButton readModeClick,
      @NonNull CardFrameLayout readModeIndicatorView, @NonNull View readModeLineView,
      @NonNull SkyStateButton readModeScroll, @NonNull ConstraintLayout storyReadLayout,
      @NonNull CardRelativeLayout storyReadModeLayout,
      @NonNull SkyStateButton storyReadTitleView) {
    this.root = root;
    this.autoReadView = autoReadView;
    this.readModeClick = readModeClick;
    this.readModeIndicatorView = readModeIndicatorView;
    this.readModeLineView = readModeLineView;
    this.readModeScroll = readModeScroll;
    this.storyReadLayout = storyReadLayout;
    this.storyReadModeLayout = storyReadModeLayout;
    this.storyReadTitleView = storyReadTitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Lookups run in alphabetical order of ID, and only the first failure is reported. With both
   * read_mode_click and story_read_layout absent, the message names read_mode_click.
   */
  public static IncludeStory3ReaderBottomSettingReadModeBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.auto_read_view;
      SkyStateButton autoReadView = ViewBindings.findChildViewById(rootView, id);
      if (autoReadView == null) {
        break missingId;
      }

      id = R.id.read_mode_click;
      SkyStateButton readModeClick = ViewBindings.findChildViewById(rootView, id);
      if (readModeClick == null) {
        break missingId;
      }

      id = R.id.read_mode_indicator_view;
      CardFrameLayout readModeIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (readModeIndicatorView == null) {
        break missingId;
      }

      id = R.id.read_mode_line_view;
      View readModeLineView = ViewBindings.findChildViewById(rootView, id);
      if (readModeLineView == null) {
        break missingId;
      }

      id = R.id.read_mode_scroll;
      SkyStateButton readModeScroll = ViewBindings.findChildViewById(rootView, id);
      if (readModeScroll == null) {
        break missingId;
      }

      id = R.id.story_read_layout;
      ConstraintLayout storyReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyReadLayout == null) {
        break missingId;
      }

      id = R.id.story_read_mode_layout;
      CardRelativeLayout storyReadModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyReadModeLayout == null) {
        break missingId;
      }

      id = R.id.story_read_title_view;
      SkyStateButton storyReadTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyReadTitleView == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all eight lookups pass, and it throws ClassCastException
      // if rootView is another type.
      return new IncludeStory3ReaderBottomSettingReadModeBinding((LinearLayout) rootView,
          autoReadView, readModeClick, readModeIndicatorView, readModeLineView, readModeScroll,
          storyReadLayout, storyReadModeLayout, storyReadTitleView);
    }
    // id still holds the ID of the lookup that failed when control gets here.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Null is the only failure signal, so callers must check the result before using it.
    return null;
  }
}
