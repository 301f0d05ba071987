/*
 * Looks up chat_model_view and then share_view under the given view, and builds the binding only
 * when both are found. Otherwise it reports the first missing ID through Logger2.i and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * Binds the AI chat group detail menu bar: a CyveNia and a share image under a LinearLayout
 * root.
 */
public final class IncludeAiChatGroupDetailMenubarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout a;

  @NonNull
  public final CyveNia b;

  @NonNull
  public final AppCompatImageView c;

  private IncludeAiChatGroupDetailMenubarBinding(@NonNull LinearLayout a,
      @NonNull CyveNia b, @NonNull AppCompatImageView c) {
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
  public static IncludeAiChatGroupDetailMenubarBinding bind(@NonNull View view) {
    int id;
    // If chat_model_view is missing, the break happens with id == R.id.chat_model_view and
    // share_view is never searched.
    missingId: {
      id = R.id.chat_model_view;
      CyveNia b = ViewBindings.findChildViewById(view, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView c = ViewBindings.findChildViewById(view, id);
      if (c == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a LinearLayout.
      return new IncludeAiChatGroupDetailMenubarBinding((LinearLayout) view, b, c);
    }
    Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }
}
