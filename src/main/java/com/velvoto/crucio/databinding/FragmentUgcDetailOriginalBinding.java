/*
 * Binds the original-work detail layout, which carries two switches and their labels. bind looks
 * up fourteen required children of a FrameLayout root by id, one after another, and builds the
 * binding only when all are present. Fields expose the content layout, done button, toolbar, the
 * act-support layout with its switch and text, the original switch and text, and the scroll view.
 * The first id that cannot be found is reported by resource name through Logger2.fail, and bind
 * then returns null. The stored views are fixed at construction, and getRoot returns the root that
 * bind received.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardRelativeLayout;
import li.etc.skywidget.cornerlayout.CornerLinearLayout;

import unnamed.Logger2;

public final class FragmentUgcDetailOriginalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CornerLinearLayout contentLayout;

  @NonNull
  public final TextView doneView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RelativeLayout actSupportLayout;

  /**
   * actSupportSwitch and originalSwitch share the MaterialSwitch type, so the compiler cannot
   * catch the two being passed in each other's place.
   */
  @NonNull
  public final MaterialSwitch actSupportSwitch;

  @NonNull
  public final TextView actSupportText;

  @NonNull
  public final MaterialSwitch originalSwitch;

  @NonNull
  public final TextView originalText;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Positional parameters include runs of the same type: five TextView in a row, plus two
   * MaterialSwitch and several more TextView later. The argument list in bind must therefore
   * follow this order exactly, or a view lands in the wrong field without a compile error.
   */
  private FragmentUgcDetailOriginalBinding(@NonNull FrameLayout rootView,
      @NonNull CornerLinearLayout contentLayout, @NonNull TextView doneView,
      @NonNull TextView text1View, @NonNull TextView text2View, @NonNull TextView titleView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView actSupportDescView,
      @NonNull RelativeLayout actSupportLayout, @NonNull MaterialSwitch actSupportSwitch,
      @NonNull TextView actSupportText, @NonNull MaterialSwitch originalSwitch,
      @NonNull TextView originalText, @NonNull CardRelativeLayout originalTextView, @NonNull NestedScrollView scrollView) {
    // Assignments store references to the live views, so toggling originalSwitch through this
    // field changes the on-screen switch.
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.doneView = doneView;
    this.toolbar = toolbar;
    this.actSupportLayout = actSupportLayout;
    this.actSupportSwitch = actSupportSwitch;
    this.actSupportText = actSupportText;
    this.originalSwitch = originalSwitch;
    this.originalText = originalText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Checks run top to bottom, and the first null ends the block. For example, if
   * ugc_act_support_switch and ugc_original_switch are both missing, the break happens with id
   * equal to R.id.ugc_act_support_switch, and only that name appears in the message.
   */
  public static FragmentUgcDetailOriginalBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the failing id survives the break.
    int id;
    missingId: {
      id = R.id.content_layout;
      CornerLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1View = ViewBindings.findChildViewById(rootView, id);
      if (text1View == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2View = ViewBindings.findChildViewById(rootView, id);
      if (text2View == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The act-support lookups run as a group, so a layout that omits the whole act-support
      // section fails at ugc_act_support_desc, the first of them.
      id = R.id.ugc_act_support_desc;
      TextView actSupportDescView = ViewBindings.findChildViewById(rootView, id);
      if (actSupportDescView == null) {
        break missingId;
      }

      id = R.id.ugc_act_support_layout;
      RelativeLayout actSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (actSupportLayout == null) {
        break missingId;
      }

      id = R.id.ugc_act_support_switch;
      MaterialSwitch actSupportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (actSupportSwitch == null) {
        break missingId;
      }

      id = R.id.ugc_act_support_text;
      TextView actSupportText = ViewBindings.findChildViewById(rootView, id);
      if (actSupportText == null) {
        break missingId;
      }

      id = R.id.ugc_original_switch;
      MaterialSwitch originalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (originalSwitch == null) {
        break missingId;
      }

      id = R.id.ugc_original_text;
      TextView originalText = ViewBindings.findChildViewById(rootView, id);
      if (originalText == null) {
        break missingId;
      }

      id = R.id.ugc_original_text_view;
      CardRelativeLayout originalTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalTextView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout; the arguments must stay in constructor
      // order.
      return new FragmentUgcDetailOriginalBinding((FrameLayout) rootView, contentLayout, doneView,
          text1View, text2View, titleView, toolbar, actSupportDescView, actSupportLayout,
          actSupportSwitch, actSupportText, originalSwitch, originalText, originalTextView, scrollView);
    }
    // Resolves the id left by the failed step into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
