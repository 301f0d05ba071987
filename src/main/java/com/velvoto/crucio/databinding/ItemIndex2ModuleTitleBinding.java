/*
 * Inflates the item_index2_module_title layout and keeps its RelativeLayout root, a SkyStateButton
 * and two TextViews. inflate finds the three children in order and returns null, after logging the
 * resource name of the first one missing, instead of a binding with a null field.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemIndex2ModuleTitleBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final SkyStateButton actionView;

  public final TextView descView;

  public final TextView titleView;

  private ItemIndex2ModuleTitleBinding(RelativeLayout rootView,
      SkyStateButton actionView, TextView descView, TextView titleView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.descView = descView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot false makes inflate return the item root, not parent, so the RelativeLayout
    // cast can hold.
    View rootView = inflater.inflate(R.layout.item_index2_module_title, parent, false);
    int id;
    // id is set before each lookup; on a null result the block exits with id naming that view, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.action_view;
      SkyStateButton actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new ItemIndex2ModuleTitleBinding((RelativeLayout) rootView, actionView, descView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Null tells the caller a required view was missing.
    return null;
  }
}
