/*
 * Wraps an already inflated RelativeLayout and keeps its list, empty text and add button as final
 * fields, so callers reach them without looking them up again. The constructor is private, so bind
 * is the only way to get an instance; it checks the three IDs in a fixed order and throws on the
 * first one that is not found.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

public final class IncludeProfileFollowRoleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final CyveNia addButton;

  private IncludeProfileFollowRoleBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyView,
      @NonNull CyveNia addButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileFollowRoleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID that failed,
    // so the code after the block can name it in the error; the return is reached only when all
    // three views were found.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // add_button must be a CyveNia here, as it is for createButton in
      // IncludeProfileAiCharactersBinding. The root must be a RelativeLayout.
      id = R.id.add_button;
      CyveNia addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      return new IncludeProfileFollowRoleBinding((RelativeLayout) rootView, recyclerView, emptyView,
          addButton);
    }
    // getResourceName turns the failed integer ID into its full name in package:id/name form, so
    // the message names the view, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
