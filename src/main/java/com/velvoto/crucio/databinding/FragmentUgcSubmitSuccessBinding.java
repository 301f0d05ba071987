/*
 * Binds a ConstraintLayout-rooted layout with a header Group, an image, title and subtitle text
 * views, a tip icon, a done button, a bottom view and an included author-says editor. bind checks
 * nine ids in order, and the editor's own binding is built during the lookup. The first absent id
 * is reported by resource name through Logger2.i and null is returned. Otherwise the private
 * constructor stores the root and five of the found objects. Four accessor methods return two of
 * those fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentUgcSubmitSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IncludeUgcSubmitAuthorSaysEditorBinding authorSaysEditorLayout;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final Group headerLayout;

  @NonNull
  public final AppCompatImageView tipView;

  @NonNull
  public final View bottomGroup;

  private FragmentUgcSubmitSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeUgcSubmitAuthorSaysEditorBinding authorSaysEditorLayout,
      @NonNull TextView authorSaysTitle, @NonNull AppStyleButton doneView,
      @NonNull Group headerLayout, @NonNull ImageView imageView, @NonNull TextView subtitleView,
      @NonNull AppCompatImageView tipView, @NonNull TextView titleView, @NonNull View bottomGroup) {
    this.rootView = rootView;
    this.authorSaysEditorLayout = authorSaysEditorLayout;
    this.doneView = doneView;
    this.headerLayout = headerLayout;
    this.tipView = tipView;
    this.bottomGroup = bottomGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUgcSubmitSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.author_says_editor_layout;
      View authorSaysEditorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorSaysEditorLayout == null) {
        break missingId;
      }
      // The nested binding is made from the found child at once, before the remaining ids are
      // checked. The field then holds this binding object, not the raw View.
      IncludeUgcSubmitAuthorSaysEditorBinding authorSaysEditorLayoutBinding = IncludeUgcSubmitAuthorSaysEditorBinding.bind(authorSaysEditorLayout);

      id = R.id.author_says_title;
      TextView authorSaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (authorSaysTitle == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // headerLayout is a ConstraintLayout Group. A Group controls the visibility of the views it
      // references; it does not contain them.
      Group headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      AppCompatImageView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.bottom_group;
      // bottom_group is looked up last and typed as a plain View, so any view class under that id
      // passes the check.
      View bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new FragmentUgcSubmitSuccessBinding((ConstraintLayout) rootView,
          authorSaysEditorLayoutBinding, authorSaysTitle, doneView, headerLayout, imageView,
          subtitleView, tipView, titleView, bottomGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
      return null;
  }

  /** Callers read doneView under the name doneButton. */
  @NonNull
  public AppStyleButton getDoneButton() {
    return doneView;
  }

  /** Callers read authorSaysEditorLayout under the name authorSaysPanel. */
  @NonNull
  public IncludeUgcSubmitAuthorSaysEditorBinding getAuthorSaysPanel() {
    return authorSaysEditorLayout;
  }

  /** Callers read doneView under the name submitButton. */
  @NonNull
  public AppStyleButton getSubmitButton() {
    // getDoneButton and getSubmitButton return the same doneView instance, so a listener or state
    // set through one is seen through the other.
    return doneView;
  }

  /** Callers read authorSaysEditorLayout, the author-says editor, under the name inputLayout. */
  @NonNull
  public IncludeUgcSubmitAuthorSaysEditorBinding getInputLayout() {
    // As with the two button accessors, getAuthorSaysPanel and getInputLayout return one shared
    // binding object.
    return authorSaysEditorLayout;
  }
}
