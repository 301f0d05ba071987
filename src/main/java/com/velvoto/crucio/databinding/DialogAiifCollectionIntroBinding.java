/*
 * Wraps a dialog's FrameLayout root and its text view in typed fields that only bind can create.
 * bind finds each required child by id and, if one is missing, reports it and returns null.
 * getRoot and getRootLayout return the same root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardScrollView;

import unnamed.Logger2;

public final class DialogAiifCollectionIntroBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private DialogAiifCollectionIntroBinding(@NonNull FrameLayout rootView,
      @NonNull CardScrollView contentLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogAiifCollectionIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so a break leaves id naming the view that failed: with
    // content_layout found but text_view absent, the logged name ends in id/text_view.
    missingId: {
      id = R.id.content_layout;
      CardScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogAiifCollectionIntroBinding((FrameLayout) rootView, contentLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }
}
