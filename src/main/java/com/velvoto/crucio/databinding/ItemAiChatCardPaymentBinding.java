/*
 * Inflates item_ai_chat_card_payment and binds six required children under a FrameLayout root.
 * inflate builds the tree without attaching it and searches the children in a fixed order. On the
 * first miss it resolves that ID to its resource name for Logger2.i and returns null. There is no
 * attaching overload, so the caller adds getRoot() to a parent itself.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Binds the item_ai_chat_card_payment layout, exposing every looked-up child including the
 * CyveNia price view.
 */
public final class ItemAiChatCardPaymentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final CyveNia priceView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView vipView;

  /**
   * Private, so inflate is the only way to get an instance; each argument maps one to one onto a
   * field.
   */
  private ItemAiChatCardPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull TextView labelView,
      @NonNull TextView numberView, @NonNull CyveNia priceView, @NonNull TextView titleView,
      @NonNull TextView vipView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.labelView = labelView;
    this.numberView = numberView;
    this.priceView = priceView;
    this.titleView = titleView;
    this.vipView = vipView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemAiChatCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and may be null.
    View rootView = inflater.inflate(R.layout.item_ai_chat_card_payment, parent, false);
    int id;
    // Order is content_layout, label_view, number_view, price_view, title_view, vip_view; if
    // price_view is missing, the first three are found, title_view and vip_view are never
    // searched, and the log names price_view.
    missingId: {
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.number_view;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.price_view;
      // The generic lookup result is assigned as CyveNia, so a view of an unrelated class under
      // price_view throws ClassCastException here.
      CyveNia priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.vip_view;
      TextView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout's top element to
      // be a FrameLayout.
      return new ItemAiChatCardPaymentBinding((FrameLayout) rootView, contentLayout, labelView,
          numberView, priceView, titleView, vipView);
    }
    // The numeric ID becomes a resource name only on this failure path, for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Null tells the caller the layout lacked a required child; fields must not be read without
    // checking.
    return null;
  }
}
