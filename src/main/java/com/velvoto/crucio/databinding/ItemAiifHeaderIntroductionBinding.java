/*
 * Binds the card content, preview image and ellipsizing text views of the
 * item_aiif_header_introduction layout under a RelativeLayout root. inflate inflates the layout
 * without attaching it and finds the three children in a fixed order. It builds the binding only
 * if all are present; otherwise it logs the resource name of the first missing id with
 * Logger2.error and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.EllipsizeTextView;

import unnamed.Logger2;

public final class ItemAiifHeaderIntroductionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final SkyStateImageView previewView;

  @NonNull
  public final EllipsizeTextView textView;

  private ItemAiifHeaderIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull SkyStateImageView previewView,
      @NonNull EllipsizeTextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.previewView = previewView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemAiifHeaderIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_aiif_header_introduction, parent, false);
    int id;
    // Left with the id of the first required child view that is missing.
    missingId: {
      // The order is content, preview, text. If preview_view is absent, the content lookup
      // succeeds, the log names preview_view, and text_view is never searched.
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SkyStateImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.text_view;
      // The lookup's generic result is assigned to EllipsizeTextView, so a view with this id of
      // another type would fail with ClassCastException rather than a null result.
      EllipsizeTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This line is reached only when all three views were found. The cast needs the layout root
      // to be a RelativeLayout.
      return new ItemAiifHeaderIntroductionBinding((RelativeLayout) rootView, contentLayout,
          previewView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
