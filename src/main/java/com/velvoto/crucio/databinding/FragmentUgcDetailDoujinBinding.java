/*
 * Binds the derivative detail layout. bind looks up eight required children of a FrameLayout root
 * by id in a fixed order and builds the binding only if every one is found. The built binding
 * exposes the content layout, done button, toolbar and scroll view as fields, alongside the root.
 * At the first missing id, bind reports that id's resource name through Logger2.fail and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardRelativeLayout;
import li.etc.skywidget.cornerlayout.CornerLinearLayout;

import unnamed.Logger2;

public final class FragmentUgcDetailDoujinBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CornerLinearLayout contentLayout;

  @NonNull
  public final TextView doneView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * doneView, text1View, text2View and titleView are all TextView, so the argument order in bind
   * must match this list exactly, or views get crossed without a compile error.
   */
  private FragmentUgcDetailDoujinBinding(@NonNull FrameLayout rootView,
      @NonNull CornerLinearLayout contentLayout, @NonNull TextView doneView,
      @NonNull TextView text1View, @NonNull TextView text2View, @NonNull TextView titleView,
      @NonNull MaterialToolbar toolbar, @NonNull CardRelativeLayout originalTextView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.doneView = doneView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Only descendants of rootView are searched, never the root itself, so each id here must sit
   * below the root in the layout. If, for example, text_2 and title are both missing, the message
   * names only text_2.
   */
  public static FragmentUgcDetailDoujinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      CornerLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1View = ViewBindings.findChildViewById(rootView, id);
      if (text1View == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2View = ViewBindings.findChildViewById(rootView, id);
      if (text2View == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Typed as CardRelativeLayout, so the view under ugc_original_text_view must be that class
      // or a subclass, or the assignment throws ClassCastException.
      id = R.id.ugc_original_text_view;
      CardRelativeLayout originalTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalTextView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentUgcDetailDoujinBinding((FrameLayout) rootView, contentLayout, doneView,
          text1View, text2View, titleView, toolbar, originalTextView, scrollView);
    }
    // The name comes from the id left by the last lookup attempted, giving a package:type/entry
    // string such as one ending in ":id/done_view".
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
