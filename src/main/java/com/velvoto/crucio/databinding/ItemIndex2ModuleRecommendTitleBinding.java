/*
 * Binds a layout whose root element is itself a TextView, so the binding has no children to look
 * up and getRoot returns that TextView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemIndex2ModuleRecommendTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemIndex2ModuleRecommendTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndex2ModuleRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_index2_module_recommend_title, parent, false);
    if (rootView == null) {
      Logger2.report("rootView");
      return null;
    }

    // No id lookup is done; the cast requires the layout's top-level element to be a TextView and
    // throws ClassCastException otherwise.
    TextView textView = (TextView) rootView;

    return new ItemIndex2ModuleRecommendTitleBinding(textView);
  }
}
