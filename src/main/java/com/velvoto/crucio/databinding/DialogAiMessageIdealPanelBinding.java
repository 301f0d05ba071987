/*
 * Holds a panel dialog whose ConstraintLayout root carries thirteen required children: option and
 * title views, an AIIFGenerateLoading, buttons, texts, a Group and a RecyclerView. bind looks them
 * up one by one in a fixed order and leaves the labelled block at the first null, so the exception
 * names that view's resource. Only a fully found set reaches the constructor, which just stores
 * each view. This class sets no adapter and no listeners.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.loading.AIIFGenerateLoading;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

public final class DialogAiMessageIdealPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AIIFGenerateLoading loadingView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final SkyStateButton firstButton;

  @NonNull
  public final SkyStateButton secondButton;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
   * it references in the layout.
   */
  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final SkyStateButton stateButton;

  /**
   * This class gives it no adapter or layout manager, so the holder of the binding must set both
   * before any items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CyveNia bottomButton;

  /**
   * Parameters are positional and several share a type, so swapping two SkyStateButtons or
   * TextViews in the call from bind would compile and silently bind the wrong views.
   */
  private DialogAiMessageIdealPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout optionsLayout, @NonNull TextView titleText,
      @NonNull AIIFGenerateLoading loadingView, @NonNull TextView descriptionText,
      @NonNull SkyStateButton firstButton, @NonNull SkyStateButton secondButton,
      @NonNull Group buttonGroup, @NonNull CyveNia actionButton, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull SkyStateButton stateButton,
      @NonNull RecyclerView recyclerView, @NonNull CyveNia bottomButton) {
    this.rootView = rootView;
    this.optionsLayout = optionsLayout;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.descriptionText = descriptionText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonGroup = buttonGroup;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.stateButton = stateButton;
    this.recyclerView = recyclerView;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiMessageIdealPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362907;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = 2131362908;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Here this id is the AIIFGenerateLoading, while DialogAiMessageActionReminderBinding reads
      // the same id as a FrameLayout.
      id = 2131364078;
      AIIFGenerateLoading loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131364145;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // This and the next five ids run one apart, but bind still checks each one separately, so
      // any single missing view aborts the whole bind.
      id = 2131364470;
      SkyStateButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131364471;
      SkyStateButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131364472;
      Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      // The same id is the cyveNia field in DialogAiMessageActionReminderBinding.
      id = 2131364473;
      CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131364474;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364475;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364711;
      SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = 2131364718;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id is looked up as a TextView in the other bindings here but as a CyveNia in this
      // layout.
      id = 2131365430;
      CyveNia bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all thirteen lookups succeed, and a root
      // of another type throws ClassCastException here.
      return new DialogAiMessageIdealPanelBinding((ConstraintLayout) rootView, optionsLayout,
          titleText, loadingView, descriptionText, firstButton, secondButton, buttonGroup,
          actionButton, firstText, secondText, stateButton, recyclerView, bottomButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
