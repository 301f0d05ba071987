/*
 * Binds a CoordinatorLayout-rooted layout holding a PasswordEditText, a subtitle and a title
 * TextView, and a MaterialToolbar into final fields. bind finds the children in the order
 * edit_text_view, subtitle, title, toolbar. If one is missing, its resource name goes to Logger2.i
 * and bind yields null; otherwise the constructor stores the root and the four children.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PasswordEditText;

import unnamed.Logger2;

public final class FragmentGreenModePasswordConfirmBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PasswordEditText editTextView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentGreenModePasswordConfirmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PasswordEditText editTextView, @NonNull CoordinatorLayout root,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreenModePasswordConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_text_view;
      PasswordEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      // The root is cast here, after the first lookup, so a missing edit_text_view is reported
      // before a wrong root type could throw ClassCastException.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentGreenModePasswordConfirmBinding((CoordinatorLayout) rootView, editTextView,
          root, subtitle, title, toolbar);
    }
    // id still holds the failed lookup's id at this point. For example, if subtitle is absent, the
    // title and toolbar lookups are skipped and subtitle's name is what gets reported.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
