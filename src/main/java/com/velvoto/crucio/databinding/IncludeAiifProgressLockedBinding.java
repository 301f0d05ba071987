/*
 * Wraps a LinearLayout without looking up any children; bind casts the given view, throwing
 * ClassCastException for other types, and never returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class IncludeAiifProgressLockedBinding implements ViewBinding {
    public final LinearLayout rootView;

    private IncludeAiifProgressLockedBinding(LinearLayout rootView) {
      this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
      return rootView;
    }

    public static IncludeAiifProgressLockedBinding bind(View rootView) {
      return new IncludeAiifProgressLockedBinding((LinearLayout) rootView);
    }
}
