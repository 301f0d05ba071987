/*
 * Holds a LinearLayout root with a count TextView and a text TextView. Both children are
 * TextViews, so constructor arguments swapped from the order countView then textView would compile
 * and silently mix them up.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabTextWithCountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView textView;

  private TabTextWithCountBinding(@NonNull LinearLayout rootView, @NonNull TextView countView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.countView = countView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
