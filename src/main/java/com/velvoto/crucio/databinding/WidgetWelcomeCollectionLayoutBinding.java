/*
 * Binds the welcome collection layout by holding its root View, which getRoot returns to callers
 * that use the ViewBinding interface.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class WidgetWelcomeCollectionLayoutBinding implements ViewBinding {
  public final View rootView;

  private WidgetWelcomeCollectionLayoutBinding(View rootView,
      RecyclerView recyclerView, RecyclerView subjectView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
