/*
 * Holds typed references to the views of the AI-chat send bar, so callers avoid repeated id
 * lookups. The static bind method looks up 36 child views of the given root by resource id in a
 * fixed order. It passes them, with the root cast to ConstraintLayout, to a private constructor
 * that stores them in public final fields. If a lookup returns null, bind stops at that id, logs
 * its resource name through Logger2.i and returns null, so an instance exists only when every view
 * was found. Extra getters expose existing fields under other names, and getInputEditText and
 * getInputLayout return the same EditText.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatSendbarOpSlotLayout;
import com.velvoto.crucio.ui.input.InputSendCircleButtonNight;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class IncludeAiChatSingleDetailSendbarBinding implements ViewBinding{
/**
 * The root given to bind, cast to ConstraintLayout; getRoot returns it, and every other field
 * refers to one of its descendants.
 */
@NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared first here, but it is the last constructor parameter and the last lookup in bind, so
   * the constructor call must follow the parameter order, not this field order.
   */
  @NonNull
  public final View sendbarBackgroundView;

  @NonNull
  public final SkyStateButton aiChatCountView;

  @NonNull
  public final View bottomSpaceView;

  @NonNull
  public final EditText editView;

  /**
   * A ConstraintLayout Group holds no children of its own; it applies visibility and elevation to
   * the views whose ids it references, so hiding it hides those views together.
   */
  @NonNull
  public final Group extraViews;

  @NonNull
  public final FlexboxLayout featurePanelLayout;

  @NonNull
  public final AppCompatImageView featureToggleView;

  @NonNull
  public final AppCompatImageView groupItemIconView;

  @NonNull
  public final LinearLayout groupItemView;

  @NonNull
  public final SkyStateImageView inputImageRemoveView;

  @NonNull
  public final TextView inputImageTipsView;

  @NonNull
  public final SimpleDraweeView inputImageView;

  @NonNull
  public final SkyStateImageView opSlotCloseView;

  @NonNull
  public final AiChatSendbarOpSlotLayout opSlotLayout;

  @NonNull
  public final CyveNia opSlotView;

  @NonNull
  public final SkyStateImageView parenthesesView;

  @NonNull
  public final AppCompatImageView photoItemIconView;

  @NonNull
  public final LinearLayout photoItemView;

  /**
   * A second Group, separate from extraViews, so the two sets of referenced views can be shown or
   * hidden independently.
   */
  @NonNull
  public final Group sendImageViews;

  @NonNull
  public final InputSendCircleButtonNight sendView;

  @NonNull
  public final SkyStateImageView settingView;

  @NonNull
  public final AppCompatImageView skinItemIconView;

  @NonNull
  public final LinearLayout skinItemView;

  @NonNull
  public final View topSpaceView;

  /**
   * voiceButton, switchButton and moreButton are declared as plain View, so callers must cast them
   * before using any subclass method.
   */
  @NonNull
  public final View voiceButton;

  @NonNull
  public final View switchButton;

  @NonNull
  public final View moreButton;

  /**
   * actionButton0 through actionButton8 are nine plain View fields, each matched to the id
   * action_button_ with the same digit.
   */
  @NonNull
  public final View actionButton0;

  @NonNull
  public final View actionButton1;

  @NonNull
  public final View actionButton2;

  @NonNull
  public final View actionButton3;

  @NonNull
  public final View actionButton4;

  @NonNull
  public final View actionButton5;

  @NonNull
  public final View actionButton6;

  @NonNull
  public final View actionButton7;

  @NonNull
  public final View actionButton8;

  /**
   * Private, so instances come only from bind, which calls it after every lookup returned
   * non-null; it only assigns references and checks nothing itself.
   */
  private IncludeAiChatSingleDetailSendbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkyStateButton aiChatCountView, @NonNull View bottomSpaceView,
      @NonNull EditText editView, @NonNull Group extraViews,
      @NonNull FlexboxLayout featurePanelLayout, @NonNull AppCompatImageView featureToggleView,
      @NonNull AppCompatImageView groupItemIconView, @NonNull LinearLayout groupItemView,
      @NonNull SkyStateImageView inputImageRemoveView, @NonNull TextView inputImageTipsView,
      @NonNull SimpleDraweeView inputImageView, @NonNull SkyStateImageView opSlotCloseView,
      @NonNull AiChatSendbarOpSlotLayout opSlotLayout, @NonNull CyveNia opSlotView,
      @NonNull SkyStateImageView parenthesesView, @NonNull AppCompatImageView photoItemIconView,
      @NonNull LinearLayout photoItemView, @NonNull Group sendImageViews,
      @NonNull InputSendCircleButtonNight sendView, @NonNull SkyStateImageView settingView,
      @NonNull AppCompatImageView skinItemIconView, @NonNull LinearLayout skinItemView,
      @NonNull View topSpaceView, @NonNull View voiceButton, @NonNull View switchButton, @NonNull View moreButton, @NonNull View actionButton0, @NonNull View actionButton1, @NonNull View actionButton2, @NonNull View actionButton3, @NonNull View actionButton4, @NonNull View actionButton5, @NonNull View actionButton6, @NonNull View actionButton7, @NonNull View actionButton8,
      @NonNull View sendbarBackgroundView) {
    // Assignments follow the field order, not the parameter order, so sendbarBackgroundView is
    // stored second although it arrives as the last argument.
    this.rootView = rootView;
    this.sendbarBackgroundView = sendbarBackgroundView;
    this.aiChatCountView = aiChatCountView;
    this.bottomSpaceView = bottomSpaceView;
    this.editView = editView;
    this.extraViews = extraViews;
    this.featurePanelLayout = featurePanelLayout;
    this.featureToggleView = featureToggleView;
    this.groupItemIconView = groupItemIconView;
    this.groupItemView = groupItemView;
    this.inputImageRemoveView = inputImageRemoveView;
    this.inputImageTipsView = inputImageTipsView;
    this.inputImageView = inputImageView;
    this.opSlotCloseView = opSlotCloseView;
    this.opSlotLayout = opSlotLayout;
    this.opSlotView = opSlotView;
    this.parenthesesView = parenthesesView;
    this.photoItemIconView = photoItemIconView;
    this.photoItemView = photoItemView;
    this.sendImageViews = sendImageViews;
    this.sendView = sendView;
    this.settingView = settingView;
    this.skinItemIconView = skinItemIconView;
    this.skinItemView = skinItemView;
    this.topSpaceView = topSpaceView;
    this.voiceButton = voiceButton;
    this.switchButton = switchButton;
    this.moreButton = moreButton;
    this.actionButton0 = actionButton0;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.actionButton3 = actionButton3;
    this.actionButton4 = actionButton4;
    this.actionButton5 = actionButton5;
    this.actionButton6 = actionButton6;
    this.actionButton7 = actionButton7;
    this.actionButton8 = actionButton8;
  }

  /**
   * Returns the root passed to bind rather than any child view.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null, not an exception, when the layout lacks any of the 36 ids, so every caller must
   * null-check the result before using its fields.
   */
  public static IncludeAiChatSingleDetailSendbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The lookups run in a fixed order and stop at the first failure, so only one missing id is
    // reported per call even if several are absent.
    missingId: {
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when rootView is not a ViewGroup, in which case bind fails on this first id.
      id = R.id.ai_chat_count_view;
      // The generic result is cast at this assignment, so a view with this id but of another class
      // throws ClassCastException here instead of producing null.
      SkyStateButton aiChatCountView = ViewBindings.findChildViewById(rootView, id);
      if (aiChatCountView == null) {
        break missingId;
      }

      id = R.id.bottom_space_view;
      View bottomSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpaceView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      EditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.extra_views;
      Group extraViews = ViewBindings.findChildViewById(rootView, id);
      if (extraViews == null) {
        break missingId;
      }

      id = R.id.feature_panel_layout;
      FlexboxLayout featurePanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (featurePanelLayout == null) {
        break missingId;
      }

      id = R.id.feature_toggle_view;
      AppCompatImageView featureToggleView = ViewBindings.findChildViewById(rootView, id);
      if (featureToggleView == null) {
        break missingId;
      }

      id = R.id.group_item_icon_view;
      AppCompatImageView groupItemIconView = ViewBindings.findChildViewById(rootView, id);
      if (groupItemIconView == null) {
        break missingId;
      }

      id = R.id.group_item_view;
      LinearLayout groupItemView = ViewBindings.findChildViewById(rootView, id);
      if (groupItemView == null) {
        break missingId;
      }

      id = R.id.input_image_remove_view;
      SkyStateImageView inputImageRemoveView = ViewBindings.findChildViewById(rootView, id);
      if (inputImageRemoveView == null) {
        break missingId;
      }

      id = R.id.input_image_tips_view;
      TextView inputImageTipsView = ViewBindings.findChildViewById(rootView, id);
      if (inputImageTipsView == null) {
        break missingId;
      }

      id = R.id.input_image_view;
      SimpleDraweeView inputImageView = ViewBindings.findChildViewById(rootView, id);
      if (inputImageView == null) {
        break missingId;
      }

      id = R.id.op_slot_close_view;
      SkyStateImageView opSlotCloseView = ViewBindings.findChildViewById(rootView, id);
      if (opSlotCloseView == null) {
        break missingId;
      }

      id = R.id.op_slot_layout;
      AiChatSendbarOpSlotLayout opSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (opSlotLayout == null) {
        break missingId;
      }

      id = R.id.op_slot_view;
      CyveNia opSlotView = ViewBindings.findChildViewById(rootView, id);
      if (opSlotView == null) {
        break missingId;
      }

      id = R.id.parentheses_view;
      SkyStateImageView parenthesesView = ViewBindings.findChildViewById(rootView, id);
      if (parenthesesView == null) {
        break missingId;
      }

      id = R.id.photo_item_icon_view;
      AppCompatImageView photoItemIconView = ViewBindings.findChildViewById(rootView, id);
      if (photoItemIconView == null) {
        break missingId;
      }

      id = R.id.photo_item_view;
      LinearLayout photoItemView = ViewBindings.findChildViewById(rootView, id);
      if (photoItemView == null) {
        break missingId;
      }

      id = R.id.send_image_views;
      Group sendImageViews = ViewBindings.findChildViewById(rootView, id);
      if (sendImageViews == null) {
        break missingId;
      }

      id = R.id.send_view;
      InputSendCircleButtonNight sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.setting_view;
      SkyStateImageView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.skin_item_icon_view;
      AppCompatImageView skinItemIconView = ViewBindings.findChildViewById(rootView, id);
      if (skinItemIconView == null) {
        break missingId;
      }

      id = R.id.skin_item_view;
      LinearLayout skinItemView = ViewBindings.findChildViewById(rootView, id);
      if (skinItemView == null) {
        break missingId;
      }

      id = R.id.top_space_view;
      View topSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceView == null) {
        break missingId;
      }

      // From here to the background view the target type is View, so these lookups check only that
      // the id exists, not the view's class.
      id = R.id.voice_button;
      View voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.switch_button;
      View switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      View moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Looked up in index order 0 to 8; a layout missing action_button_4, for example, fails here
      // and reports that id after buttons 0 to 3 were found.
      id = R.id.action_button_0;
      View actionButton0 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton0 == null) {
        break missingId;
      }

      id = R.id.action_button_1;
      View actionButton1 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton1 == null) {
        break missingId;
      }

      id = R.id.action_button_2;
      View actionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = R.id.action_button_3;
      View actionButton3 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton3 == null) {
        break missingId;
      }

      id = R.id.action_button_4;
      View actionButton4 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton4 == null) {
        break missingId;
      }

      id = R.id.action_button_5;
      View actionButton5 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton5 == null) {
        break missingId;
      }

      id = R.id.action_button_6;
      View actionButton6 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton6 == null) {
        break missingId;
      }

      id = R.id.action_button_7;
      View actionButton7 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton7 == null) {
        break missingId;
      }

      id = R.id.action_button_8;
      View actionButton8 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton8 == null) {
        break missingId;
      }

      // Looked up last, after the other 35 children, matching its place as the final constructor
      // argument.
      id = R.id.sendbar_background_view;
      View sendbarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (sendbarBackgroundView == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than returning null. Many arguments share the type
      // View, so swapping two of them would still compile; the order must match the constructor's
      // parameters exactly.
      return new IncludeAiChatSingleDetailSendbarBinding((ConstraintLayout) rootView,
          aiChatCountView, bottomSpaceView, editView, extraViews, featurePanelLayout,
          featureToggleView, groupItemIconView, groupItemView, inputImageRemoveView,
          inputImageTipsView, inputImageView, opSlotCloseView, opSlotLayout, opSlotView,
          parenthesesView, photoItemIconView, photoItemView, sendImageViews, sendView, settingView,
          skinItemIconView, skinItemView, topSpaceView, voiceButton, switchButton, moreButton, actionButton0, actionButton1, actionButton2, actionButton3, actionButton4, actionButton5, actionButton6, actionButton7, actionButton8,
          sendbarBackgroundView);
    }
    // id still holds the value that failed, because each step assigns it before its lookup;
    // getResourceName turns it into a package:type/name string for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Null is the only failure signal returned to the caller; the log line above is the only
    // record of which id was absent.
    return null;
  }

  /** Callers read featureToggleView under the name toggleButton. */
  @NonNull
  public AppCompatImageView getToggleButton() {
    return featureToggleView;
  }

  /** Callers read editView under the name inputEditText. */
  @NonNull
  public EditText getInputEditText() {
    // Returns editView, the same object getInputLayout returns, so text or listeners set through
    // either name apply to one field.
    return editView;
  }

  /** Callers read groupItemView under the name panelView0. */
  @NonNull
  public LinearLayout getPanelView0() {
    // getPanelView0, getPanelView1 and getPanelView2 map in order to groupItemView, photoItemView
    // and skinItemView.
    return groupItemView;
  }

  /** Callers read photoItemView under the name panelView1. */
  @NonNull
  public LinearLayout getPanelView1() {
    return photoItemView;
  }

  /** Callers read skinItemView under the name panelView2. */
  @NonNull
  public LinearLayout getPanelView2() {
    return skinItemView;
  }

  /** Callers read inputImageTipsView under the name quotaTextView. */
  @NonNull
  public TextView getQuotaTextView() {
    return inputImageTipsView;
  }

  /** Callers read editView under the name inputLayout. */
  @NonNull
  public EditText getInputLayout() {
    return editView;
  }
}
