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

/**
 * Binds the add-comment send bar: a FrameLayout root holding one image view and one text view.
 */
public final class IncludeAddCommentSendbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout a;

  @NonNull
  public final AppCompatImageView b;

  @NonNull
  public final TextView c;

  private IncludeAddCommentSendbarBinding(@NonNull FrameLayout a,
      @NonNull AppCompatImageView b, @NonNull TextView c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return a;
  }

  @NonNull
  public static IncludeAddCommentSendbarBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.add_comment_image_view;
      AppCompatImageView b = ViewBindings.findChildViewById(view, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView c = ViewBindings.findChildViewById(view, id);
      if (c == null) {
        break missingId;
      }

      return new IncludeAddCommentSendbarBinding((FrameLayout) view, b, c);
    }
    Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read c under the name hintView. */
  @NonNull
  public TextView getHintView() {
    return c;
  }

  /** Callers read b under the name photoView. */
  @NonNull
  public AppCompatImageView getPhotoView() {
    return b;
  }

  /** Callers read c (text_view) under the name inputButton. */
  @NonNull
  public TextView getInputButton() {
    return c;
  }

  /** Callers read c (text_view) under the name inputView. */
  @NonNull
  public TextView getInputView() {
    return c;
  }

  /** Callers read a (the bar's root) under the name sendbarView. */
  @NonNull
  public FrameLayout getSendbarView() {
    return a;
  }

  /** Callers read b under the name sendView. */
  @NonNull
  public AppCompatImageView getSendView() {
    return b;
  }

  /** Callers read c under the name inputTextView. */
  @NonNull
  public TextView getInputTextView() {
    return c;
  }
}
