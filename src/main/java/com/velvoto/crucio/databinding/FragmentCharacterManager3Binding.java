/*
 * Binds a layout rooted at a LinearLayout to typed references for its child views. These include a
 * toolbar, a PaddingRecyclerView, two SkyStateImageView add views, a guide card with its button
 * and close view, a done view, a button layout and several count and limit text views. bind
 * searches seventeen IDs in a fixed order and builds the binding only when all are found; on the
 * first missing one it logs that ID's resource name and returns null. Not every view that bind
 * requires ends up in a field. Four getters give existing fields second names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class FragmentCharacterManager3Binding implements ViewBinding {
  public final LinearLayout rootView;

  public final SkyStateButton characterGuideButton;

  public final CardFrameLayout characterGuideLayout;

  public final TextView doneView;

  public final SkyStateImageView leftAddView;

  public final PaddingRecyclerView recyclerView;

  public final SkyStateImageView rightAddView;

  public final MaterialToolbar toolbar;

  public final LinearLayout buttonLayout;

  @NonNull
  public final View guideCloseView;

  @NonNull
  public final TextView characterCountTextView;

  @NonNull
  public final View characterLimitHintView;

  @NonNull
  public final TextView managerLimitTextView;

  @NonNull
  public final TextView textCount;

  /**
   * Receives seventeen child views in bind's lookup order but assigns only thirteen fields.
   * leftTipView, leftView, rightTipView and rightView are accepted and not kept, so the binding
   * offers no reference to them.
   */
  private FragmentCharacterManager3Binding(LinearLayout rootView,
      SkyStateButton characterGuideButton,
      CardFrameLayout characterGuideLayout, TextView doneView,
      SkyStateImageView leftAddView, TextView leftTipView,
      TextView leftView, PaddingRecyclerView recyclerView,
      SkyStateImageView rightAddView, TextView rightTipView,
      TextView rightView, MaterialToolbar toolbar, LinearLayout buttonLayout, @NonNull View guideCloseView, @NonNull TextView characterCountTextView, @NonNull View characterLimitHintView, @NonNull TextView managerLimitTextView, @NonNull TextView textCount) {
    this.rootView = rootView;
    this.characterGuideButton = characterGuideButton;
    this.characterGuideLayout = characterGuideLayout;
    this.doneView = doneView;
    this.leftAddView = leftAddView;
    this.recyclerView = recyclerView;
    this.rightAddView = rightAddView;
    this.toolbar = toolbar;
    this.buttonLayout = buttonLayout;
    this.guideCloseView = guideCloseView;
    this.characterCountTextView = characterCountTextView;
    this.characterLimitHintView = characterLimitHintView;
    this.managerLimitTextView = managerLimitTextView;
    this.textCount = textCount;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentCharacterManager3Binding bind(View rootView) {
    int id;
    // id tracks the current lookup. For example, if manager_limit_text_view is absent, the fifteen
    // lookups before it succeed, this one breaks, text_count is never searched, and the log names
    // manager_limit_text_view.
    missingId: {
      id = R.id.character_guide_button;
      SkyStateButton characterGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (characterGuideButton == null) {
        break missingId;
      }

      id = R.id.character_guide_layout;
      CardFrameLayout characterGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterGuideLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.left_add_view;
      SkyStateImageView leftAddView = ViewBindings.findChildViewById(rootView, id);
      if (leftAddView == null) {
        break missingId;
      }

      // left_tip_view, left_view, right_tip_view and right_view are checked like the rest.
      // Removing any of them from the layout makes bind return null, even though the binding keeps
      // no field for them.
      id = R.id.left_tip_view;
      TextView leftTipView = ViewBindings.findChildViewById(rootView, id);
      if (leftTipView == null) {
        break missingId;
      }

      id = R.id.left_view;
      TextView leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      PaddingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_add_view;
      SkyStateImageView rightAddView = ViewBindings.findChildViewById(rootView, id);
      if (rightAddView == null) {
        break missingId;
      }

      id = R.id.right_tip_view;
      TextView rightTipView = ViewBindings.findChildViewById(rootView, id);
      if (rightTipView == null) {
        break missingId;
      }

      id = R.id.right_view;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The lookups from here fill the fields declared last. A new required view needs a search
      // here, a constructor parameter and an assignment, all in matching positions.
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.guide_close_view;
      View guideCloseView = ViewBindings.findChildViewById(rootView, id);
      if (guideCloseView == null) {
        break missingId;
      }

      id = R.id.character_count_text_view;
      TextView characterCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (characterCountTextView == null) {
        break missingId;
      }

      id = R.id.character_limit_hint_view;
      View characterLimitHintView = ViewBindings.findChildViewById(rootView, id);
      if (characterLimitHintView == null) {
        break missingId;
      }

      id = R.id.manager_limit_text_view;
      TextView managerLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (managerLimitTextView == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Many neighbouring
      // parameters share the TextView type, so a swap here would still compile but put the wrong
      // views in the fields. The root must be a LinearLayout or the cast throws.
      return new FragmentCharacterManager3Binding((LinearLayout) rootView, characterGuideButton,
          characterGuideLayout, doneView, leftAddView, leftTipView, leftView, recyclerView,
          rightAddView, rightTipView, rightView, toolbar, buttonLayout, guideCloseView, characterCountTextView, characterLimitHintView, managerLimitTextView, textCount);
    }
    // Logs the failing ID's resource name through Logger2 and returns null; callers must check the
    // result before reading any field.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read doneView under the name submitView. */
  public TextView getSubmitView() {
    return doneView;
  }

  /** Callers read leftAddView under the name addNormalCharacterView. */
  @NonNull
  public SkyStateImageView getAddNormalCharacterView() {
    return leftAddView;
  }

  /** Callers read rightAddView under the name addVipCharacterView. */
  @NonNull
  public SkyStateImageView getAddVipCharacterView() {
    return rightAddView;
  }

  /** Callers read toolbar under the name topBar. */
  @NonNull
  public MaterialToolbar getTopBar() {
    return toolbar;
  }
}
