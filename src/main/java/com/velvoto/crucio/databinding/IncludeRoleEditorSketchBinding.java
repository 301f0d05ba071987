/*
 * Binds the role editor's sketch section, whose root is a LinearLayout, by resolving fifteen
 * required descendants: image and preview controls, the sketch list and buttons, and a group of
 * views for a sketch video's status, preview and recreate actions. bind walks the IDs in a fixed
 * order, stops at the first one not found, and either builds the binding from all of them or
 * reports that ID and returns null. The resulting object only holds references; it keeps no other
 * state and has no setup order beyond calling bind once on an inflated view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

public final class IncludeRoleEditorSketchBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind, cast directly; it is never searched for, so it cannot be one
   * of the fifteen children.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShaderTextView aiCreateTextView;

  @NonNull
  public final SkyStateImageView editView;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView previewView;

  @NonNull
  public final LinearLayout sketchButtonsLayout;

  @NonNull
  public final CardFrameLayout sketchCreateView;

  @NonNull
  public final TextView sketchLoadingMessage;

  @NonNull
  public final RecyclerView sketchRecyclerView;

  @NonNull
  public final SkyStateButton sketchSelectView;

  /**
   * Declared as plain View, so any element class under this ID passes the lookup; the other fields
   * require their specific subclasses.
   */
  @NonNull
  public final View sketchVideoDividerView;

  @NonNull
  public final CardLinearLayout sketchVideoLayout;

  @NonNull
  public final TextView sketchVideoPreviewView;

  @NonNull
  public final TextView sketchVideoRecreateView;

  @NonNull
  public final TextView sketchVideoStatusView;

  /**
   * Reached only from bind, so every argument has already been found non-null; it copies
   * references and does nothing else.
   */
  private IncludeRoleEditorSketchBinding(@NonNull LinearLayout rootView,
      @NonNull ShaderTextView aiCreateTextView, @NonNull SkyStateImageView editView,
      @NonNull FrameLayout imageLayout, @NonNull SimpleDraweeView imageView,
      @NonNull SkyStateImageView previewView, @NonNull LinearLayout sketchButtonsLayout,
      @NonNull CardFrameLayout sketchCreateView, @NonNull TextView sketchLoadingMessage,
      @NonNull RecyclerView sketchRecyclerView, @NonNull SkyStateButton sketchSelectView,
      @NonNull View sketchVideoDividerView, @NonNull CardLinearLayout sketchVideoLayout,
      @NonNull TextView sketchVideoPreviewView, @NonNull TextView sketchVideoRecreateView,
      @NonNull TextView sketchVideoStatusView) {
    this.rootView = rootView;
    this.aiCreateTextView = aiCreateTextView;
    this.editView = editView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.previewView = previewView;
    this.sketchButtonsLayout = sketchButtonsLayout;
    this.sketchCreateView = sketchCreateView;
    this.sketchLoadingMessage = sketchLoadingMessage;
    this.sketchRecyclerView = sketchRecyclerView;
    this.sketchSelectView = sketchSelectView;
    this.sketchVideoDividerView = sketchVideoDividerView;
    this.sketchVideoLayout = sketchVideoLayout;
    this.sketchVideoPreviewView = sketchVideoPreviewView;
    this.sketchVideoRecreateView = sketchVideoRecreateView;
    this.sketchVideoStatusView = sketchVideoStatusView;
  }

  /**
   * Returns LinearLayout rather than View, so callers can use layout-specific methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches below rootView and casts its result to the type of each local, so
   * an element of another class under one of these IDs throws ClassCastException at that step
   * instead of reaching the missing-ID path.
   */
  public static IncludeRoleEditorSketchBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives the break and identifies which
    // lookup failed.
    int id;
    // Any null lookup breaks here, skipping the remaining lookups and the constructor; nothing is
    // built from a partial set of views.
    missingId: {
      id = R.id.ai_create_text_view;
      ShaderTextView aiCreateTextView = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateTextView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      SkyStateImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SkyStateImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.sketch_buttons_layout;
      LinearLayout sketchButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sketchButtonsLayout == null) {
        break missingId;
      }

      id = R.id.sketch_create_view;
      CardFrameLayout sketchCreateView = ViewBindings.findChildViewById(rootView, id);
      if (sketchCreateView == null) {
        break missingId;
      }

      id = R.id.sketch_loading_message;
      TextView sketchLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (sketchLoadingMessage == null) {
        break missingId;
      }

      id = R.id.sketch_recycler_view;
      RecyclerView sketchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sketchRecyclerView == null) {
        break missingId;
      }

      id = R.id.sketch_select_view;
      SkyStateButton sketchSelectView = ViewBindings.findChildViewById(rootView, id);
      if (sketchSelectView == null) {
        break missingId;
      }

      id = R.id.sketch_video_divider_view;
      View sketchVideoDividerView = ViewBindings.findChildViewById(rootView, id);
      if (sketchVideoDividerView == null) {
        break missingId;
      }

      id = R.id.sketch_video_layout;
      CardLinearLayout sketchVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (sketchVideoLayout == null) {
        break missingId;
      }

      id = R.id.sketch_video_preview_view;
      TextView sketchVideoPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (sketchVideoPreviewView == null) {
        break missingId;
      }

      id = R.id.sketch_video_recreate_view;
      TextView sketchVideoRecreateView = ViewBindings.findChildViewById(rootView, id);
      if (sketchVideoRecreateView == null) {
        break missingId;
      }

      id = R.id.sketch_video_status_view;
      TextView sketchVideoStatusView = ViewBindings.findChildViewById(rootView, id);
      if (sketchVideoStatusView == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed; the cast requires the inflated root to be a
      // LinearLayout or throws ClassCastException.
      return new IncludeRoleEditorSketchBinding((LinearLayout) rootView, aiCreateTextView, editView,
          imageLayout, imageView, previewView, sketchButtonsLayout, sketchCreateView,
          sketchLoadingMessage, sketchRecyclerView, sketchSelectView, sketchVideoDividerView,
          sketchVideoLayout, sketchVideoPreviewView, sketchVideoRecreateView, sketchVideoStatusView);
    }
    // Example: if sketch_loading_message is missing, seven lookups succeed, id is left at
    // R.id.sketch_loading_message, and the reported text ends with id/sketch_loading_message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    // Null is the only sign of failure this method gives its caller.
    return null;
  }
}
