/*
 * Gives typed access to the views of a scrollable payment layout whose root is a NestedScrollView.
 * Its views include a banner, action buttons, message and balance texts, two lists, and several
 * plain containers. bind looks up every required id in a fixed order, stops at the first absent
 * one, logs its resource name and returns null. Otherwise it casts the root and fills final fields
 * through the constructor. The getters at the end return some of those same fields under second
 * names, so either name gives the same view object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class DialogAiChatCardPaymentDialogBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so bind succeeds only when the inflated root is one, or it throws
   * ClassCastException at the final cast.
   */
  public final NestedScrollView rootView;

  public final LinearLayout actionLayout;

  public final ConstraintLayout bannerLayout;

  public final SimpleDraweeView bannerView;

  public final SkyStateButton doneView;

  public final TextView messageView;

  public final CyveNia opTextView;

  public final RecyclerView recyclerView;

  public final CyveNia rewardVideoView;

  public final TextView titleView;

  public final TextView xygBalanceView;

  /**
   * Declared as a plain View, so any view class with the content id satisfies the lookup and no
   * type check can fail for it.
   */
  @NonNull
  public final View content;

  @NonNull
  public final View containerCardLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final View informationContainer;

  /**
   * A second RecyclerView beside recyclerView; the two are told apart only by id, vip_choice_list
   * against recycler_view.
   */
  @NonNull
  public final RecyclerView vipChoiceList;

  private DialogAiChatCardPaymentDialogBinding(NestedScrollView rootView,
      LinearLayout actionLayout, ConstraintLayout bannerLayout,
      SimpleDraweeView bannerView, SkyStateButton doneView,
      TextView messageView, CyveNia opTextView,
      RecyclerView recyclerView, CyveNia rewardVideoView,
      TextView titleView, TextView xygBalanceView, @NonNull View content, @NonNull View containerCardLayout, @NonNull TextView descText, @NonNull View informationContainer, @NonNull RecyclerView vipChoiceList) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bannerLayout = bannerLayout;
    this.bannerView = bannerView;
    this.doneView = doneView;
    this.messageView = messageView;
    this.opTextView = opTextView;
    this.recyclerView = recyclerView;
    this.rewardVideoView = rewardVideoView;
    this.titleView = titleView;
    this.xygBalanceView = xygBalanceView;
    this.content = content;
    this.containerCardLayout = containerCardLayout;
    this.descText = descText;
    this.informationContainer = informationContainer;
    this.vipChoiceList = vipChoiceList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Only descendants of rootView are searched for each id. The labeled block gives all failed
   * lookups one exit, and id is assigned first so it still names the absent view after a break.
   * For example, if banner_view is missing, the log names banner_view and no later id is searched.
   */
  public static DialogAiChatCardPaymentDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.banner_view;
      SimpleDraweeView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.done_view;
      SkyStateButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.op_text_view;
      // CyveNia is the declared type here; a view of another class under op_text_view throws
      // ClassCastException at this assignment.
      CyveNia opTextView = ViewBindings.findChildViewById(rootView, id);
      if (opTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reward_video_view;
      CyveNia rewardVideoView = ViewBindings.findChildViewById(rootView, id);
      if (rewardVideoView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.xyg_balance_view;
      TextView xygBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (xygBalanceView == null) {
        break missingId;
      }

      id = R.id.content;
      // This and the other View-typed lookups below can fail only by absence, never by a type
      // mismatch.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.container_card_layout;
      View containerCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerCardLayout == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.information_container;
      View informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.vip_choice_list;
      RecyclerView vipChoiceList = ViewBindings.findChildViewById(rootView, id);
      if (vipChoiceList == null) {
        break missingId;
      }

      // Several adjacent arguments share a type: TextView for messageView, titleView,
      // xygBalanceView and descText, View for the containers, and RecyclerView for both lists.
      // Swapping two would still compile, so the order must match the constructor's parameter list
      // exactly.
      return new DialogAiChatCardPaymentDialogBinding((NestedScrollView) rootView, actionLayout,
          bannerLayout, bannerView, doneView, messageView, opTextView, recyclerView,
          rewardVideoView, titleView, xygBalanceView, content, containerCardLayout, descText, informationContainer, vipChoiceList);
    }
    // getResourceName gives the missing id's package:type/entry name for the log; callers must
    // check for the null return.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read bannerView under the name bannerImage. */
  public SimpleDraweeView getBannerImage() {
    // Not annotated @NonNull, but a binding exists only after bind found banner_view, so this is
    // non-null for any instance bind returns.
    return bannerView;
  }

  /** Callers read xygBalanceView under the name balanceTextView. */
  public TextView getBalanceTextView() {
    // As with getBannerImage, no annotation, but non-null on any binding bind returned, since
    // xyg_balance_view was required.
    return xygBalanceView;
  }

  /** Callers read bannerLayout under the name bannerImageContainer. */
  @NonNull
  public ConstraintLayout getBannerImageContainer() {
    return bannerLayout;
  }

  /** Callers read rewardVideoView under the name adProductButton. */
  @NonNull
  public CyveNia getAdProductButton() {
    // Both this and getMoreButton return CyveNia views; the names differ only in which id bind
    // resolved them from.
    return rewardVideoView;
  }

  /** Callers read opTextView under the name moreButton. */
  @NonNull
  public CyveNia getMoreButton() {
    return opTextView;
  }

  /** Callers read actionLayout under the name buttonContainer. */
  @NonNull
  public LinearLayout getButtonContainer() {
    // The returned LinearLayout is the same object as the actionLayout field.
    return actionLayout;
  }

  /** Callers read messageView under the name informationText. */
  @NonNull
  public TextView getInformationText() {
    // Returns the messageView field, which bind resolved from message_view.
    return messageView;
  }
}
