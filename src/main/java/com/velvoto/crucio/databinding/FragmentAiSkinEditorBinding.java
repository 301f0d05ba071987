/*
 * Holds typed references to the views of the AI skin editor screen, including a nested binding for
 * an included sketch layout. bind looks up each required id beneath the root in a fixed order and
 * builds the nested binding as soon as its container is found. It then either returns a complete
 * binding or logs the first missing id's resource name and returns null. Fields are public and
 * final, so the binding is read-only after bind returns, and the two getters return existing
 * fields under shorter names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class FragmentAiSkinEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods without a cast; it is the last id bind
   * checks.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final LinearLayout aiPublishLayout;

  /**
   * Holds the binding built over the included layout's container rather than a view, so the views
   * inside that layout are reached through its fields.
   */
  @NonNull
  public final IncludeAiSkinEditorSketchBinding aiSketchLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SkyStateImageView deleteView;

  @NonNull
  public final CyveNia descView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CyveNia nameView;

  @NonNull
  public final AppStyleButton publishView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SkyStateButton subtitleView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order differs from field order: bottomLayout is the second field declared but the
   * last parameter here. The call in bind follows this parameter list.
   */
  private FragmentAiSkinEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aiPublishLayout,
      @NonNull IncludeAiSkinEditorSketchBinding aiSketchLayout,
      @NonNull LinearLayout contentLayout, @NonNull SkyStateImageView deleteView,
      @NonNull CyveNia descView, @NonNull EmptyView emptyView, @NonNull CyveNia nameView,
      @NonNull AppStyleButton publishView, @NonNull NestedScrollView scrollView,
      @NonNull SkyStateButton subtitleView, @NonNull MaterialToolbar toolbar,
      @NonNull View bottomLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.aiPublishLayout = aiPublishLayout;
    this.aiSketchLayout = aiSketchLayout;
    this.contentLayout = contentLayout;
    this.deleteView = deleteView;
    this.descView = descView;
    this.emptyView = emptyView;
    this.nameView = nameView;
    this.publishView = publishView;
    this.scrollView = scrollView;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any required view is absent. The root must be a ConstraintLayout for the
   * final cast to succeed.
   */
  public static FragmentAiSkinEditorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ai_publish_layout;
      LinearLayout aiPublishLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiPublishLayout == null) {
        break missingId;
      }

      id = R.id.ai_sketch_layout;
      // The container of the included layout is fetched as a plain View because it is only handed
      // to the nested bind.
      View aiSketchLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiSketchLayout == null) {
        break missingId;
      }
      // The nested binding is built before content_layout is looked up. Whatever
      // IncludeAiSkinEditorSketchBinding.bind does therefore happens ahead of the remaining
      // checks.
      IncludeAiSkinEditorSketchBinding binding_aiSketchLayout = IncludeAiSkinEditorSketchBinding.bind(aiSketchLayout);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delete_view;
      SkyStateImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      CyveNia descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.name_view;
      CyveNia nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.publish_view;
      AppStyleButton publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      SkyStateButton subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // bottom_layout is checked after toolbar, out of alphabetical order. When both it and an
      // earlier id are missing, the earlier id is the one logged.
      id = R.id.bottom_layout;

      View bottomLayout = ViewBindings.findChildViewById(rootView, id);

      if (bottomLayout == null) {

        break missingId;

      }


      // The cast to ConstraintLayout runs only after every lookup, bottom_layout included, has
      // succeeded.
      return new FragmentAiSkinEditorBinding((ConstraintLayout) rootView, aiPublishLayout,
          binding_aiSketchLayout, contentLayout, deleteView, descView, emptyView, nameView,
          publishView, scrollView, subtitleView, toolbar,

          bottomLayout);
    }
    // id holds the failing lookup's value, for example R.id.bottom_layout when only that view is
    // missing, and is converted to its resource name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read aiSketchLayout under the name sketchLayout. */
  @NonNull
  public IncludeAiSkinEditorSketchBinding getSketchLayout() {
    // Returns the same nested binding object that bind stored; no new binding is made.
    return aiSketchLayout;
  }

  /** Callers read aiPublishLayout under the name publishLayout. */
  @NonNull
  public LinearLayout getPublishLayout() {
    return aiPublishLayout;
  }
}
