/*
 * Inflates item_ai_skin_editor_sketch_loading and binds its FrameLayout root with two
 * CardFrameLayouts and a TextView. The inflate method looks up content_layout, time_view and
 * view_group in that order and builds the binding once all three are found. Otherwise it logs the
 * missing ID's name through Logger2.reportError and returns null. The root is left detached for
 * the caller to place.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiSkinEditorSketchLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final CardFrameLayout viewGroup;

  private ItemAiSkinEditorSketchLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull TextView timeView,
      @NonNull CardFrameLayout viewGroup) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.timeView = timeView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiSkinEditorSketchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_skin_editor_sketch_loading, parent, false);
    int id;
    // On a break, id still holds the ID of the lookup that failed. With content_layout present but
    // time_view missing, time_view is reported and view_group is not searched.
    missingId: {
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(root, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.view_group;
      CardFrameLayout viewGroup = ViewBindings.findChildViewById(root, id);
      if (viewGroup == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; another type throws
      // ClassCastException.
      return new ItemAiSkinEditorSketchLoadingBinding((FrameLayout) root, contentLayout, timeView,
          viewGroup);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
