/*
 * Wraps an already-inflated moment detail header view, whose root must be a LinearLayout, and
 * exposes two included sub-layouts as their own bindings. The static bind finds each included root
 * by id, binds it through that include's own bind, and then builds the instance through the
 * private constructor. If a required id is missing, bind reports the id's resource name and
 * returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeMomentDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeMomentHeaderBinding header;

  @NonNull
  public final IncludeMomentNewMomentBinding momentLayout;

  private IncludeMomentDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeMomentHeaderBinding header,
      @NonNull IncludeMomentNewMomentBinding momentLayout) {
    this.rootView = rootView;
    this.header = header;
    this.momentLayout = momentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static IncludeMomentDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when a required view is missing.
    int id;
    missingId: {
      // The id variable is assigned before every lookup, so after a break it still holds the id
      // that failed; for example, if moment_moment_header_layout were found but moment_layout were
      // not, the reported name would be moment_layout's.
      id = R.id.moment_header_layout;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header include is bound before the second lookup, so its own lookups and error
      // reporting run even when moment_layout is missing afterwards.
      IncludeMomentHeaderBinding binding_header = IncludeMomentHeaderBinding.bind(header);

      id = R.id.moment_layout;
      View momentLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentLayout == null) {
        break missingId;
      }
      IncludeMomentNewMomentBinding binding_momentLayout = IncludeMomentNewMomentBinding.bind(momentLayout);

      return new IncludeMomentDetailHeaderBinding((LinearLayout) rootView, binding_header,
          binding_momentLayout);
    }
    // Only reached through a break. getResourceName turns the failed numeric id back into its
    // resource name for the report.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
