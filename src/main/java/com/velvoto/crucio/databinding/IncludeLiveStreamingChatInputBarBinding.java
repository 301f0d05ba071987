/*
 * Binds a chat input bar: a FrameLayout holding an EditText and a send icon. bind finds the two
 * children by id and stops at the first one that is absent, throwing a NullPointerException that
 * names that id. getEditView exposes inputEdit under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeLiveStreamingChatInputBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final AppCompatImageView sendIcon;

  private IncludeLiveStreamingChatInputBarBinding(@NonNull FrameLayout rootView,
      @NonNull EditText inputEdit, @NonNull AppCompatImageView sendIcon) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.sendIcon = sendIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveStreamingChatInputBarBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = 2131362704;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = 2131364800;
      AppCompatImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      // The holder only stores references; it attaches no listeners or text watchers to the views.
      return new IncludeLiveStreamingChatInputBarBinding((FrameLayout) rootView, inputEdit,
          sendIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read inputEdit under the name editView. */
  @NonNull
  public EditText getEditView() {
    return inputEdit;
  }
}
