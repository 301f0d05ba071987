/*
 * Binds a toolbar layout rooted at a ConstraintLayout and keeps eight of its children in public
 * final fields: chapter title, avatar, chapter editor icon, a constraint Group, title, close and
 * help icons, and a count view. bind finds them in that order and calls the nine-argument
 * constructor. The eighteen-argument constructor stores the same fields from its trailing
 * parameters and is not called by bind. A missing child makes bind throw NullPointerException with
 * that child's resource name, so every returned instance has all fields set.
 */
package com.velvoto.crucio.databinding;

import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import li.etc.skywidget.button.SkyStateButton;

public final class IncludeUgcPublish2ToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView storyChapterTitleView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final AppCompatImageView storyChapterEditorView;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting it
     * shows or hides those views together.
     */
    @NonNull
    public final Group eggChapterGroup;

    /**
     * A separate view from storyChapterTitleView, found at title_view rather than
     * story_chapter_title_view.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView helpButton;

    @NonNull
    public final TextView countView;

    /**
     * The two constructors are told apart by arity. Here the underscored arguments other than
     * rootView_, such as backView_ and translateView_, are not stored, and the eight trailing ones
     * fill the fields.
     */
    private IncludeUgcPublish2ToolbarBinding(@NonNull ConstraintLayout rootView_,
                                             @NonNull AppCompatImageView backView_,
                                             @NonNull SkyStateButton cowritersView_,
                                             @NonNull Group cowritersViewGroup_,
                                             @NonNull AppCompatImageView deleteView_,
                                             @NonNull ImageView messageBarrier_,
                                             @NonNull AppCompatImageView tagView_,
                                             @NonNull TextView title_,
                                             @NonNull TextView titleBarrier_,
                                             @NonNull TextView translateView_, @NonNull TextView storyChapterTitleView, @NonNull SimpleDraweeView avatarImage, @NonNull AppCompatImageView storyChapterEditorView, @NonNull Group eggChapterGroup, @NonNull TextView titleView, @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView helpButton, @NonNull TextView countView) {
        rootView = rootView_;
        this.storyChapterTitleView = storyChapterTitleView;
        this.avatarImage = avatarImage;
        this.storyChapterEditorView = storyChapterEditorView;
        this.eggChapterGroup = eggChapterGroup;
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.helpButton = helpButton;
        this.countView = countView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private IncludeUgcPublish2ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView storyChapterTitleView, @NonNull SimpleDraweeView avatarImage, @NonNull AppCompatImageView storyChapterEditorView, @NonNull Group eggChapterGroup, @NonNull TextView titleView, @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView helpButton, @NonNull TextView countView) {
    this.rootView = rootView;
    this.storyChapterTitleView = storyChapterTitleView;
    this.avatarImage = avatarImage;
    this.storyChapterEditorView = storyChapterEditorView;
    this.eggChapterGroup = eggChapterGroup;
    this.titleView = titleView;
    this.closeButton = closeButton;
    this.helpButton = helpButton;
    this.countView = countView;
  }

  /** Finds each kept view by its id in include_ugc_publish2_toolbar; a missing one throws with that id's name. */
  @NonNull
  public static IncludeUgcPublish2ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches beneath rootView only, and the assignment casts the result, so a view
      // of another class at this id throws ClassCastException.
      id = R.id.story_chapter_title_view;
      TextView storyChapterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyChapterTitleView == null) {
        break missingId;
      }
      // The ids mix naming styles: avatarImage and closeButton are camel case, the rest snake
      // case. Each must match the layout's android:id exactly.
      id = R.id.avatarImage;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.story_chapter_editor_view;
      AppCompatImageView storyChapterEditorView = ViewBindings.findChildViewById(rootView, id);
      if (storyChapterEditorView == null) {
        break missingId;
      }
      id = R.id.egg_chapter_group;
      // Group is a View subclass, so findChildViewById returns it like any other child found
      // beneath the root.
      Group eggChapterGroup = ViewBindings.findChildViewById(rootView, id);
      if (eggChapterGroup == null) {
        break missingId;
      }
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.help_button;
      AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }
      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }
      // The cast to ConstraintLayout runs only after all eight lookups succeed.
      return new IncludeUgcPublish2ToolbarBinding((ConstraintLayout) rootView, storyChapterTitleView, avatarImage, storyChapterEditorView, eggChapterGroup, titleView, closeButton, helpButton, countView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when help_button is absent, the six earlier views were found, count_view is
    // never searched, and the message ends in id/help_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
