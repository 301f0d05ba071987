/*
 * Binds the discussion editor screen's LinearLayout root to typed references for seventeen child
 * views. These are the toolbar and its panel, the text editor with its count and done button, the
 * image and role lists, and the role card with its avatar, name and delete views. The rest are the
 * photo, role and question pickers, a checkbox, the bottom bar and the scroll view. bind resolves
 * the ids one after another in a fixed order. The first missing id has its resource name logged
 * and bind returns null, so a partial binding is never built.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ActivityDiscussEditorBinding implements ViewBinding {
  /**
   * The root and every other field are set once in the constructor and never reassigned. A binding
   * therefore always refers to the views found at bind time.
   */
  public final LinearLayout rootView;

  public final LinearLayout bottomBar;

  public final SkyStateButton checkbox;

  public final TextView countView;

  public final AppStyleButton doneView;

  public final EditText editorView;

  public final RecyclerView imageRecyclerView;

  public final AppCompatImageView pickPhotoView;

  public final AppCompatImageView pickRoleView;

  public final AppCompatImageView questionView;

  public final SimpleDraweeView roleAvatarView;

  public final AppCompatImageView roleDeleteView;

  public final CardLinearLayout roleLayout;

  public final TextView roleNameView;

  public final RecyclerView roleRecyclerView;

  public final NestedScrollView scrollView;

  public final MaterialToolbar toolbar;

  /**
   * Typed as a plain View and annotated NonNull. bind reaches the constructor only after the
   * tool_bar_panel lookup succeeded, so the annotation holds for bindings made there.
   */
  @NonNull
  public final View toolBarPanel;

  /**
   * Parameter order must match the argument order in bind. Several neighbouring parameters share a
   * type, such as four AppCompatImageView and two RecyclerView, so a swap would still compile but
   * wire the wrong views.
   */
  private ActivityDiscussEditorBinding(LinearLayout rootView,
      LinearLayout bottomBar, SkyStateButton checkbox, TextView countView,
      AppStyleButton doneView, EditText editorView,
      RecyclerView imageRecyclerView, AppCompatImageView pickPhotoView,
      AppCompatImageView pickRoleView, AppCompatImageView questionView,
      SimpleDraweeView roleAvatarView, AppCompatImageView roleDeleteView,
      CardLinearLayout roleLayout, TextView roleNameView,
      RecyclerView roleRecyclerView, NestedScrollView scrollView,
      MaterialToolbar toolbar, @NonNull View toolBarPanel) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.checkbox = checkbox;
    this.countView = countView;
    this.doneView = doneView;
    this.editorView = editorView;
    this.imageRecyclerView = imageRecyclerView;
    this.pickPhotoView = pickPhotoView;
    this.pickRoleView = pickRoleView;
    this.questionView = questionView;
    this.roleAvatarView = roleAvatarView;
    this.roleDeleteView = roleDeleteView;
    this.roleLayout = roleLayout;
    this.roleNameView = roleNameView;
    this.roleRecyclerView = roleRecyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolBarPanel = toolBarPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The order of lookups decides which id is reported when several are missing. With both
   * role_name_view and toolbar absent, only role_name_view is logged, because the break happens at
   * the first failure.
   */
  public static ActivityDiscussEditorBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(view, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.checkbox;
      SkyStateButton checkbox = ViewBindings.findChildViewById(view, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(view, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(view, id);
      if (doneView == null) {
        break missingId;
      }

      // editor_view is assigned to an EditText. A view with this id of an incompatible type throws
      // ClassCastException at the assignment instead of returning null.
      id = R.id.editor_view;
      EditText editorView = ViewBindings.findChildViewById(view, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.image_recycler_view;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(view, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.pick_photo_view;
      AppCompatImageView pickPhotoView = ViewBindings.findChildViewById(view, id);
      if (pickPhotoView == null) {
        break missingId;
      }

      id = R.id.pick_role_view;
      AppCompatImageView pickRoleView = ViewBindings.findChildViewById(view, id);
      if (pickRoleView == null) {
        break missingId;
      }

      id = R.id.question_view;
      AppCompatImageView questionView = ViewBindings.findChildViewById(view, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.role_avatar_view;
      SimpleDraweeView roleAvatarView = ViewBindings.findChildViewById(view, id);
      if (roleAvatarView == null) {
        break missingId;
      }

      id = R.id.role_delete_view;
      AppCompatImageView roleDeleteView = ViewBindings.findChildViewById(view, id);
      if (roleDeleteView == null) {
        break missingId;
      }

      id = R.id.role_layout;
      CardLinearLayout roleLayout = ViewBindings.findChildViewById(view, id);
      if (roleLayout == null) {
        break missingId;
      }

      id = R.id.role_name_view;
      TextView roleNameView = ViewBindings.findChildViewById(view, id);
      if (roleNameView == null) {
        break missingId;
      }

      id = R.id.role_recycler_view;
      RecyclerView roleRecyclerView = ViewBindings.findChildViewById(view, id);
      if (roleRecyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // tool_bar_panel is the last lookup, so it is reported only when every earlier id was found.
      id = R.id.tool_bar_panel;
      View toolBarPanel = ViewBindings.findChildViewById(view, id);
      if (toolBarPanel == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root is cast to
      // LinearLayout, which throws ClassCastException if the layout root is another type.
      return new ActivityDiscussEditorBinding((LinearLayout) view, bottomBar, checkbox, countView,
          doneView, editorView, imageRecyclerView, pickPhotoView, pickRoleView, questionView,
          roleAvatarView, roleDeleteView, roleLayout, roleNameView, roleRecyclerView, scrollView,
          toolbar, toolBarPanel);
    }
    // getResourceName resolves the last id tried, which is the missing one, into a full resource
    // name such as package:id/role_layout for the message.
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
