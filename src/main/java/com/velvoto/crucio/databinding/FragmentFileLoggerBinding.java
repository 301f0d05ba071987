/*
 * Binds a LinearLayout root to a FrameLayout container, a MaterialSwitch, a RecyclerView and a
 * MaterialToolbar so callers reach them as typed fields. The static bind method resolves
 * logger_layout, logger_switch, recycler_view and toolbar in that order. It builds the binding
 * only if none is missing, and otherwise reports the missing id and returns null. getRoot returns
 * the root given to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentFileLoggerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout loggerLayout;

  @NonNull
  public final MaterialSwitch loggerSwitch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentFileLoggerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout loggerLayout, @NonNull MaterialSwitch loggerSwitch,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.loggerLayout = loggerLayout;
    this.loggerSwitch = loggerSwitch;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentFileLoggerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so none of these four ids may be on the
      // root itself. id is updated before every search so a failed lookup leaves the right id for
      // the report.
      id = R.id.logger_layout;
      FrameLayout loggerLayout = ViewBindings.findChildViewById(rootView, id);
      if (loggerLayout == null) {
        break missingId;
      }

      id = R.id.logger_switch;
      MaterialSwitch loggerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (loggerSwitch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, even if all
      // four children were found.
      return new FragmentFileLoggerBinding((LinearLayout) rootView, loggerLayout, loggerSwitch,
          recyclerView, toolbar);
    }
    // getResourceName turns the failing id into a readable name for the message. Callers should be
    // ready for null if Logger2.fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
