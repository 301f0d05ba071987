/*
 * Holds typed references to the AI-chat profile toolbar views under a FrameLayout root. bind looks
 * up five children by id in order, builds an instance only when all exist, and otherwise logs the
 * first missing id's resource name through Logger2.i and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeAiChatSingleProfileToolbarBinding implements ViewBinding{
@NonNull
  public final FrameLayout rootView;

/**
 * Declared second, but it is the last constructor parameter and the last lookup; as a plain View,
 * only its presence is checked.
 */
@NonNull
public final View titleLayout;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * Uses the same id, edit_view, as the send bar's EditText, but here it must be an
   * AppCompatImageView, so each binding fits only its own layout.
   */
  @NonNull
  public final AppCompatImageView editView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final TextView toolbarTitle;

  private IncludeAiChatSingleProfileToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppCompatImageView editView,
      @NonNull AppCompatImageView shareView, @NonNull TextView toolbarTitle,
    @NonNull View titleLayout) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.closeView = closeView;
    this.editView = editView;
    this.shareView = shareView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any of the five ids is absent, so callers must check the result.
   */
  public static IncludeAiChatSingleProfileToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      AppCompatImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast rather than
      // returning null.
      return new IncludeAiChatSingleProfileToolbarBinding((FrameLayout) rootView, closeView,
          editView, shareView, toolbarTitle,
          titleLayout);
    }
    // id still holds the failing value because each step sets it before the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
