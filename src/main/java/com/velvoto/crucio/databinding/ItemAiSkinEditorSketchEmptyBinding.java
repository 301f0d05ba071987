/*
 * Inflates item_ai_skin_editor_sketch_empty, whose root must be a FrameLayout, and exposes only
 * that root. It requires an AppCompatTextView with ID time_view below the root; if that view is
 * absent, the ID's name is logged through Logger2.reportError and null is returned. The root is
 * always left detached from parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiSkinEditorSketchEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemAiSkinEditorSketchEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView timeView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiSkinEditorSketchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent supplies layout parameters only; passing false keeps the new view out of it.
    View root = inflater.inflate(R.layout.item_ai_skin_editor_sketch_empty, parent, false);
    int id;
    missingId: {
      id = R.id.time_view;
      AppCompatTextView timeView = ViewBindings.findChildViewById(root, id);
      if (timeView == null) {
        break missingId;
      }

      return new ItemAiSkinEditorSketchEmptyBinding((FrameLayout) root, timeView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
