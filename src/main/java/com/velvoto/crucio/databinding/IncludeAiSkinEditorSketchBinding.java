/*
 * Binds a vertical sketch-editor layout: bind looks up fifteen child views under a given
 * LinearLayout and, only when all are present, wraps them in one immutable object. A caller
 * inflates or finds the root view, calls bind, and then reads the public fields or getRoot to
 * reach each child. No state is shared between instances, and there is no required call order
 * beyond calling bind first. If any child is missing, bind logs the missing resource name and
 * returns null instead of a binding, so every caller must check the result.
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

/**
 * Instances can only come from bind, because the constructor is private. Every field is final and
 * set once, so a binding keeps pointing at the same views for as long as it lives.
 */
public final class IncludeAiSkinEditorSketchBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind. getRoot returns it, and it is also the parent
   * that every child lookup searches.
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
   * The constructor only stores views that have already been found; it does no lookup or null
   * checking itself. It relies on bind having confirmed that each argument is non-null.
   */
  private IncludeAiSkinEditorSketchBinding(@NonNull LinearLayout rootView,
      @NonNull ShaderTextView aiCreateTextView, @NonNull SkyStateImageView editView,
      @NonNull FrameLayout imageLayout, @NonNull SimpleDraweeView imageView,
      @NonNull SkyStateImageView previewView, @NonNull LinearLayout sketchButtonsLayout,
      @NonNull CardFrameLayout sketchCreateView, @NonNull TextView sketchLoadingMessage,
      @NonNull RecyclerView sketchRecyclerView, @NonNull SkyStateButton sketchSelectView,
      @NonNull View sketchVideoDividerView, @NonNull CardLinearLayout sketchVideoLayout,
      @NonNull TextView sketchVideoPreviewView, @NonNull TextView sketchVideoRecreateView,
      @NonNull TextView sketchVideoStatusView) {
    // Assignments run in declaration order, and none of them reads another field, so reordering
    // them changes nothing.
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
   * getRoot satisfies ViewBinding. It returns the stored root itself, so attaching it to a parent
   * or detaching it moves the real layout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The lookups run inside the labeled block in a fixed order, and any null exits the block early.
   * The root must be a LinearLayout; otherwise the cast at the final return throws
   * ClassCastException, but only after all fifteen lookups have succeeded.
   */
  public static IncludeAiSkinEditorSketchBinding bind(@NonNull View rootView) {
    // The id is declared outside the labeled block so that the failure path after the block can
    // still read the id of the lookup that failed.
    int id;
    // Each lookup stops at the first missing child, leaving its id in `id`.
    missingId: {
      // The order of the lookups decides which id gets reported. For example, if both edit_view
      // and image_view are absent, the block exits at edit_view, and only that name is logged.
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
      // The type here is plain View, so any widget type carrying this id passes the check.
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

      // This line is reached only when all fifteen lookups returned non-null views.
      return new IncludeAiSkinEditorSketchBinding((LinearLayout) rootView, aiCreateTextView,
          editView, imageLayout, imageView, previewView, sketchButtonsLayout, sketchCreateView,
          sketchLoadingMessage, sketchRecyclerView, sketchSelectView, sketchVideoDividerView,
          sketchVideoLayout, sketchVideoPreviewView, sketchVideoRecreateView, sketchVideoStatusView);
    }
    // This runs only after a break. It turns the numeric id left by the failed lookup into its
    // readable resource name, in package:id/name form, for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null return is the only failure signal. A caller that uses the result without checking
    // will hit a NullPointerException later, away from this point.
    return null;
  }

  /** Callers read imageView under the name sketchImageView. */
  @NonNull
  public SimpleDraweeView getSketchImageView() {
    // This returns the same object as the imageView field, so both names refer to one view.
    return imageView;
  }
}
