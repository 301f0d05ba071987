/*
 * Holds typed references to the views of a screen whose root is a ConstraintLayout. The static
 * bind method looks up each required child by resource id. It wraps the view found under
 * R.id.toolbar in its own nested binding and passes everything to the private constructor, and
 * getRoot later hands back the root. When any lookup returns null, bind logs that id's resource
 * name through Logger2 and returns null, so callers must check the result before use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ugc_short.widget.SugcEditText;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class ActivitySugcPublishBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final SugcEditText editTextView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final IncludeSugcPublishToolbarBinding toolbar;

  private ActivitySugcPublishBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView backgroundView, @NonNull SugcEditText editTextView,
      @NonNull EmptyView emptyView, @NonNull NestedScrollView scrollView,
      @NonNull IncludeSugcPublishToolbarBinding toolbar) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.editTextView = editTextView;
    this.emptyView = emptyView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order background, edit text, empty, scroll, toolbar; if several views are
   * absent, only the first in that order is named in the log.
   */
  public static ActivitySugcPublishBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      SugcEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then bound as an included layout, so its inner
      // views are reached through the toolbar field's own binding.
      IncludeSugcPublishToolbarBinding binding_toolbar = IncludeSugcPublishToolbarBinding.bind(toolbar);

      // The root is cast to ConstraintLayout only after every child was found; a root of another
      // type throws ClassCastException here instead of returning null.
      return new ActivitySugcPublishBinding((ConstraintLayout) rootView, backgroundView,
          editTextView, emptyView, scrollView, binding_toolbar);
    }
    // This is reached only through a break, so id still holds the first id whose lookup came back
    // null; getResourceName turns that int into a package:type/entry string for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
