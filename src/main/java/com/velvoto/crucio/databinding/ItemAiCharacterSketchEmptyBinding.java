/*
 * Inflates item_ai_character_sketch_empty and checks that it contains a time_view child, but keeps
 * only the FrameLayout root as a field. The two-argument inflate returns null and logs the
 * resource name when time_view is absent. The three-argument form calls it and adds the root to
 * parent on request.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiCharacterSketchEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * timeView is required by inflate but not stored, so the binding has no field for it.
   */
  private ItemAiCharacterSketchEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView timeView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemAiCharacterSketchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_character_sketch_empty, parent, false);
    int id;
    missingId: {
      // The only lookup, so a failure always reports time_view.
      id = R.id.time_view;
      AppCompatTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new ItemAiCharacterSketchEmptyBinding((FrameLayout) rootView, timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiCharacterSketchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiCharacterSketchEmptyBinding binding = inflate(inflater, parent);
    // Attachment happens only here, since the root was inflated with attachToRoot false; parent
    // must be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
