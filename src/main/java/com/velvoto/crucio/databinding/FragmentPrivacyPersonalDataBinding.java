/*
 * Binds the personal data list screen. bind finds five required children of a FrameLayout root by
 * id, in a fixed order, and passes them to the private constructor, which stores them in final
 * fields. If any lookup fails, bind stops there, reports the missing id's resource name and
 * returns null instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

/**
 * 页面，个人信息清单
 */
public final class FragmentPrivacyPersonalDataBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView doneView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only from bind, after all five lookups have succeeded.
   */
  private FragmentPrivacyPersonalDataBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView doneView,
      @NonNull EmptyView emptyView, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.doneView = doneView;
    this.emptyView = emptyView;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which id is reported when several are missing: content_layout is checked
   * first and toolbar last, so a layout lacking both reports content_layout.
   */
  public static FragmentPrivacyPersonalDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting here means a root that is not a FrameLayout fails with ClassCastException rather
      // than through the missing-id path.
      return new FragmentPrivacyPersonalDataBinding((FrameLayout) rootView, contentLayout,
          doneView, emptyView, textView, toolbar);
    }
    // id still holds the value set just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
