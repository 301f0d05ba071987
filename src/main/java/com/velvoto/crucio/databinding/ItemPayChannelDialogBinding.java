/*
 * Binds item_pay_channel_dialog, a FrameLayout holding a balance TextView, a checkbox image, a
 * CyveNia text_view and a subtitle. Inflate finds these four by id in order and builds the binding
 * only when all exist; otherwise it names the missing id through Logger2.i and returns null. Four
 * getters return the same fields under other names, and two of them return the single checkbox
 * view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class ItemPayChannelDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView balancesView;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final CyveNia textView;

  @NonNull
  public final TextView subtitle;

  private ItemPayChannelDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView balancesView, @NonNull AppCompatImageView checkbox,
      @NonNull CyveNia textView, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.balancesView = balancesView;
    this.checkbox = checkbox;
    this.textView = textView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemPayChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_pay_channel_dialog, parent, false);
    // Whichever id was assigned last names the failed lookup. For example, an absent checkbox
    // leaves id at R.id.checkbox, and text_view and subtitle are never searched.
    int id;
    missingId: {
      id = R.id.balances_view;
      TextView balancesView = ViewBindings.findChildViewById(root, id);
      if (balancesView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(root, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.text_view;
      // The field named textView holds a CyveNia. A different view type under text_view throws
      // ClassCastException at this assignment.
      CyveNia textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(root, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. Another top element throws
      // ClassCastException after all four children were found.
      return new ItemPayChannelDialogBinding((FrameLayout) root, balancesView, checkbox, textView, subtitle);
    }
    Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read balancesView under the name balanceView. */
  @NonNull
  public TextView getBalanceView() {
    return balancesView;
  }

  /** Callers read checkbox under the name checkedView. */
  @NonNull
  public AppCompatImageView getCheckedView() {
    return checkbox;
  }

  /** Callers read checkbox under the name selectedView. */
  @NonNull
  public AppCompatImageView getSelectedView() {
    // Returns the same checkbox object as getCheckedView and the public field, so state set
    // through any of the three is shared by one view.
    return checkbox;
  }

  /** Callers read textView, the channel's icon and name, under the name channelView. */
  @NonNull
  public CyveNia getChannelView() {
    return textView;
  }
}
