/*
 * Holds references to a RecyclerView and a SmartTabLayout3 inside a RelativeLayout root. bind
 * looks up recycler_view and then tab_layout under the given root and builds the binding only when
 * both are found; otherwise it reports the missing id through Logger2.fail and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class IncludeProfileAiCharactersBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  private IncludeProfileAiCharactersBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartTabLayout3 tabLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileAiCharactersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new IncludeProfileAiCharactersBinding((RelativeLayout) rootView, recyclerView,
          tabLayout);
    }
    // id holds the id of the failed lookup; when the recycler view exists but the tab layout does
    // not, tab_layout is reported.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
