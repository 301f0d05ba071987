/*
 * Inflates the item_index2_module_topic layout and keeps its CardRelativeLayout root and three
 * child views: two TextViews and a SimpleDraweeView. inflate finds them in order and returns null
 * after logging the first missing id's resource name, so a binding it returns has all three fields
 * set. getCoverView returns the existing imageView field and does no lookup of its own.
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


import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemIndex2ModuleTopicBinding implements ViewBinding {
  /**
   * The cast in inflate requires the layout's root to be exactly this card layout class or a
   * subclass.
   */
  public final CardRelativeLayout rootView;

  public final TextView descView;

  public final SimpleDraweeView imageView;

  public final TextView titleView;

  private ItemIndex2ModuleTopicBinding(CardRelativeLayout rootView,
      TextView descView, SimpleDraweeView imageView, TextView titleView) {
    this.rootView = rootView;
    this.descView = descView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleTopicBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_index2_module_topic, parent, false);
    int id;
    // A null lookup exits this block with id still set to that lookup's id; if desc_view exists
    // but image_view does not, the log names image_view and title_view is never checked.
    missingId: {
      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Runs only when all three lookups succeed.
      return new ItemIndex2ModuleTopicBinding((CardRelativeLayout) rootView, descView, imageView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers must check for null before reading any field.
    return null;
  }

  /** Callers read imageView under the name coverView. */
  public SimpleDraweeView getCoverView() {
    return imageView;
  }
}
