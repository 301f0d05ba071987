/*
 * Binds a layout with three rank entries to typed fields, and wraps each entry in its own
 * ItemLivePkRankBinding. inflate attaches the layout's views to the given parent and then calls
 * bind on that same parent. bind can also be called on its own for a view tree that already
 * exists. bind looks up the three entries in order and either returns a complete binding or
 * throws, so a caller never gets a binding with an entry left empty.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

public final class WidgetLivePkRankBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ItemLivePkRankBinding rankItemOne;

  @NonNull
  public final ItemLivePkRankBinding rankItemTwo;

  @NonNull
  public final ItemLivePkRankBinding rankItemThree;

  /**
   * Private, so only bind builds an instance; every field is final and is set once here.
   */
  private WidgetLivePkRankBinding(@NonNull View rootView, @NonNull ItemLivePkRankBinding rankItemOne,
      @NonNull ItemLivePkRankBinding rankItemTwo, @NonNull ItemLivePkRankBinding rankItemThree) {
    this.rootView = rootView;
    this.rankItemOne = rankItemOne;
    this.rankItemTwo = rankItemTwo;
    this.rankItemThree = rankItemThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLivePkRankBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent can still arrive at runtime; this check
    // fails with the message "parent" before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so parent itself becomes the root
    // that bind searches and that getRoot returns.
    inflater.inflate(R.layout.widget_live_pk_rank, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLivePkRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.rank_item_one;
      View rankItemOne = ViewBindings.findChildViewById(rootView, id);
      if (rankItemOne == null) {
        break missingId;
      }
      // An exception from the nested bind propagates at once, before the second and third ids are
      // looked up.
      ItemLivePkRankBinding binding_rankItemOne = ItemLivePkRankBinding.bind(rankItemOne);

      id = R.id.rank_item_two;
      View rankItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (rankItemTwo == null) {
        break missingId;
      }
      ItemLivePkRankBinding binding_rankItemTwo = ItemLivePkRankBinding.bind(rankItemTwo);

      id = R.id.rank_item_three;
      View rankItemThree = ViewBindings.findChildViewById(rootView, id);
      if (rankItemThree == null) {
        break missingId;
      }
      ItemLivePkRankBinding binding_rankItemThree = ItemLivePkRankBinding.bind(rankItemThree);

      return new WidgetLivePkRankBinding(rootView, binding_rankItemOne, binding_rankItemTwo,
          binding_rankItemThree);
    }
    // id still holds the id whose lookup returned null, so the message names the first absent
    // entry in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
