/*
 * Inflates the hot-tag search row and looks up its count, ranking and title children, keeping them
 * in final fields. The private constructor leaves the static inflate as the only way to build the
 * binding, and inflate returns null when a required child is missing.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemSearchHotTagBinding implements ViewBinding {
  public final CardLinearLayout rootView;

  public final TextView countView;

  public final AppCompatTextView rankingView;

  public final TextView titleView;

  private ItemSearchHotTagBinding(CardLinearLayout rootView, TextView countView,
      AppCompatTextView rankingView, TextView titleView) {
    this.rootView = rootView;
    this.countView = countView;
    this.rankingView = rankingView;
    this.titleView = titleView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSearchHotTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_search_hot_tag, parent, false);
    int id;
    // A failed lookup breaks out of this block with id still naming that view, while a full pass
    // returns from inside it. Example: a missing ranking_view leaves id at R.id.ranking_view for
    // the log below.
    missingId: {
      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(root, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.ranking_view;
      AppCompatTextView rankingView = ViewBindings.findChildViewById(root, id);
      if (rankingView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardLinearLayout; any other type
      // throws ClassCastException.
      return new ItemSearchHotTagBinding((CardLinearLayout) root, countView, rankingView,
          titleView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
