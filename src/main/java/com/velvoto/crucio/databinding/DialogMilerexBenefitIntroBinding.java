/*
 * Binds a dialog layout with a LinearLayout root holding a SkyStateImageView, a RecyclerView and a
 * SmartTabLayout3. bind finds the three children by ID in that order and wraps them with the root.
 * If one is missing, it logs that ID's resource name and returns null. No adapter or tab setup
 * happens here; callers configure the exposed views.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class DialogMilerexBenefitIntroBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SkyStateImageView closeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  private DialogMilerexBenefitIntroBinding(@NonNull LinearLayout rootLayout,
      @NonNull SkyStateImageView closeView, @NonNull RecyclerView recyclerView,
      @NonNull SmartTabLayout3 tabLayout) {
    this.rootLayout = rootLayout;
    this.closeView = closeView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  public static DialogMilerexBenefitIntroBinding bind(@NonNull View view) {
    int id;
    // The labeled block lets each null lookup jump straight to the log path with id still set to
    // that lookup. So a layout missing both recycler_view and tab_layout reports recycler_view.
    missingId: {
      id = R.id.close_view;
      SkyStateImageView closeView = ViewBindings.findChildViewById(view, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new DialogMilerexBenefitIntroBinding((LinearLayout) view, closeView, recyclerView,
          tabLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
