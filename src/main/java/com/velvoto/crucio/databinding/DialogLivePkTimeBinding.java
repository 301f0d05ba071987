/*
 * Gives typed access to five children of a dialog layout whose root is a NestedScrollView. bind
 * resolves them one by one and returns a binding only when all five exist. Otherwise it throws
 * with the resource name of the first missing id.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.velvoto.crucio.view.widget.BottomSheetRecyclerView;
import com.velvoto.theme.button.AppStyleButton;

public final class DialogLivePkTimeBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final BottomSheetRecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private DialogLivePkTimeBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull AppStyleButton button, @NonNull BottomSheetRecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.button = button;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePkTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361875;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This id comes from an imported R class rather than a numeric literal. Like the other
      // lookups, a null result ends the search.
      id = R.id.content_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362609;
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131364553;
      BottomSheetRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365188;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so any other root type throws ClassCastException
      // here.
      return new DialogLivePkTimeBinding((NestedScrollView) rootView, contentLayout, frameLayout,
          button, recyclerView, titleText);
    }
    // Reached only through a break. If the first four children resolve but titleText does not, id
    // holds the last id assigned, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
