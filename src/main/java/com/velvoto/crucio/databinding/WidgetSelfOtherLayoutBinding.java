/*
 * Inflates the self-other layout into the supplied parent, then finds its icon and title views and
 * returns them in a binding rooted at that parent. The two view fields are filled in by inflate
 * after the private constructor runs, not by the constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class WidgetSelfOtherLayoutBinding implements ViewBinding {
  public final View rootView;

  private WidgetSelfOtherLayoutBinding(View rootView,
      SimpleDraweeView iconView, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
  /** Set by {@link #inflate}: the button's icon. */
  public SimpleDraweeView iconView;

  /** Set by {@link #inflate}: the button's title. */
  public TextView textView;

  /**
   * A null parent cannot work here: the inflated views are attached to parent, the lookups search
   * it, and the error path asks it for resources.
   */
  public static WidgetSelfOtherLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.widget_self_other_layout, parent);
    int id;
    missingId: {
      // Because the search covers all of parent's existing children, a view with this id that was
      // there before the inflate call is matched first.
      id = R.id.icon_view;
      SimpleDraweeView iconView = ViewBindings.findChildViewById(parent, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(parent, id);
      if (textView == null) {
        break missingId;
      }

      // The view references are passed to the constructor, but only the two assignments after it
      // store them.
      WidgetSelfOtherLayoutBinding binding = new WidgetSelfOtherLayoutBinding(parent, iconView, textView);
      binding.iconView = iconView;
      binding.textView = textView;
      return binding;
    }
    // Logs the name of the first id not found through Logger2.i and gives the caller null.
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
