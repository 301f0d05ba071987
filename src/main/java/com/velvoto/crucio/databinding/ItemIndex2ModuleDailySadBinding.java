/*
 * Binds the daily_sad item layout, a ConstraintLayout root with an action button, a plain View, a
 * number text and a body text. inflate finds the four children by id and builds the binding only
 * if every one is present. Otherwise it reports the first missing id's resource name to
 * Logger2.report and returns null. getRoot gives back the root for the caller to attach.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class ItemIndex2ModuleDailySadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the id action_view, not action_button, so searching the layout for the field name
   * will not find it.
   */
  @NonNull
  public final AppStyleButton actionButton;

  /**
   * Typed as plain View, so any widget may carry line_view in the layout.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final TextView textView;

  private ItemIndex2ModuleDailySadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton actionButton, @NonNull View lineView, @NonNull TextView numberView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.lineView = lineView;
    this.numberView = numberView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndex2ModuleDailySadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_index2_module_daily_sad, parent, false);
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run action, line, number, text; the first one that fails decides which name is
      // reported.
      id = R.id.action_view;
      AppStyleButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.number_view;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout.
      return new ItemIndex2ModuleDailySadBinding((ConstraintLayout) rootView, actionButton, lineView,
          numberView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
