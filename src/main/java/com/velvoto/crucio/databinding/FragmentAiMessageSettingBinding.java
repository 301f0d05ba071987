/*
 * Holds typed references to the views of one layout so a fragment can reach them without repeated
 * lookups. The static bind method is the only way to build an instance. It searches under a given
 * root for twenty views in a fixed order. It then either hands all of them to the private
 * constructor or throws, naming the first id it could not find. Every field is final and set once,
 * so a binding reflects the view tree as it was at bind time, and getRoot gives back the same root
 * view that was bound.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.view.widget.ai.AiCharacterMemoryProgress;

import li.etc.skywidget.button.SkyStateButton;

/**
 * Instances are immutable holders with a private constructor, so a caller who needs a binding for
 * an already inflated view goes through bind, which performs all the null checks.
 */
public final class FragmentAiMessageSettingBinding implements ViewBinding {
  /**
   * The root handed to bind, stored after the cast to FrameLayout; it is also the value getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout memoryLayout;

  @NonNull
  public final TextView memoryTitleText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView detailTitleText;

  @NonNull
  public final TextView firstOptionText;

  @NonNull
  public final TextView secondOptionText;

  @NonNull
  public final TextView thirdOptionText;

  @NonNull
  public final TextView fourthOptionText;

  @NonNull
  public final SkyStateButton confirmButton;

  @NonNull
  public final AiCharacterMemoryProgress memoryProgress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressTitleText;

  @NonNull
  public final TextView progressValueText;

  @NonNull
  public final TextView progressHintText;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView footerTitleText;

  @NonNull
  public final TextView footerHintText;

  /**
   * Only assigns and performs no checks of its own, because bind has already rejected every null
   * lookup before calling it; that is what makes the NonNull annotations on the fields hold.
   */
  private FragmentAiMessageSettingBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton button, @NonNull TextView titleText,
      @NonNull LinearLayout memoryLayout, @NonNull TextView memoryTitleText,
      @NonNull LinearLayout detailLayout, @NonNull TextView detailTitleText,
      @NonNull TextView firstOptionText, @NonNull TextView secondOptionText,
      @NonNull TextView thirdOptionText, @NonNull TextView fourthOptionText,
      @NonNull SkyStateButton confirmButton, @NonNull AiCharacterMemoryProgress memoryProgress,
      @NonNull LinearLayout progressLayout, @NonNull TextView progressTitleText,
      @NonNull TextView progressValueText, @NonNull TextView progressHintText,
      @NonNull RecyclerView messageRecyclerView, @NonNull NestedScrollView scrollView,
      @NonNull TextView footerTitleText, @NonNull TextView footerHintText) {
    this.rootView = rootView;
    this.button = button;
    this.titleText = titleText;
    this.memoryLayout = memoryLayout;
    this.memoryTitleText = memoryTitleText;
    this.detailLayout = detailLayout;
    this.detailTitleText = detailTitleText;
    this.firstOptionText = firstOptionText;
    this.secondOptionText = secondOptionText;
    this.thirdOptionText = thirdOptionText;
    this.fourthOptionText = fourthOptionText;
    this.confirmButton = confirmButton;
    this.memoryProgress = memoryProgress;
    this.progressLayout = progressLayout;
    this.progressTitleText = progressTitleText;
    this.progressValueText = progressValueText;
    this.progressHintText = progressHintText;
    this.messageRecyclerView = messageRecyclerView;
    this.scrollView = scrollView;
    this.footerTitleText = footerTitleText;
    this.footerHintText = footerHintText;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns FrameLayout rather than plain View, so
   * callers can use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the inflated root of the matching layout. The lookup order decides which id the error
   * names: if several views are missing, only the first one in this order is reported.
   */
  @NonNull
  public static FragmentAiMessageSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A labeled block lets all twenty null checks share the single throw below: a break skips the
    // return and falls through to it.
    missingId: {
      id = 2131362444;
      SkyStateButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362605;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362641;
      LinearLayout memoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoryLayout == null) {
        break missingId;
      }

      id = 2131362643;
      TextView memoryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (memoryTitleText == null) {
        break missingId;
      }

      id = 2131363017;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131363026;
      TextView detailTitleText = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleText == null) {
        break missingId;
      }

      id = 2131364089;
      TextView firstOptionText = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionText == null) {
        break missingId;
      }

      id = 2131364090;
      TextView secondOptionText = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionText == null) {
        break missingId;
      }

      id = 2131364093;
      TextView thirdOptionText = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionText == null) {
        break missingId;
      }

      id = 2131364094;
      TextView fourthOptionText = ViewBindings.findChildViewById(rootView, id);
      if (fourthOptionText == null) {
        break missingId;
      }

      id = 2131364095;
      SkyStateButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131364096;
      // The assigned type is the app's own widget class, so the view with this id must be that
      // widget or a subclass of it for the implicit cast to succeed.
      AiCharacterMemoryProgress memoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (memoryProgress == null) {
        break missingId;
      }

      id = 2131364212;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = 2131364215;
      TextView progressTitleText = ViewBindings.findChildViewById(rootView, id);
      if (progressTitleText == null) {
        break missingId;
      }

      id = 2131364290;
      TextView progressValueText = ViewBindings.findChildViewById(rootView, id);
      if (progressValueText == null) {
        break missingId;
      }

      id = 2131364291;
      TextView progressHintText = ViewBindings.findChildViewById(rootView, id);
      if (progressHintText == null) {
        break missingId;
      }

      // FragmentZalreViaReaderBinding binds this same id as an AiGameRecyclerView. Here the
      // assignment only needs a RecyclerView; a view of another type with this id fails with
      // ClassCastException, not the missing-view message.
      id = 2131364672;
      RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = 2131364815;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131365650;
      TextView footerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (footerTitleText == null) {
        break missingId;
      }

      id = 2131365651;
      TextView footerHintText = ViewBindings.findChildViewById(rootView, id);
      if (footerHintText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the cast of rootView to
      // FrameLayout happens here, last, so a root of another type throws ClassCastException only
      // once every child was found.
      return new FragmentAiMessageSettingBinding((FrameLayout) rootView, button, titleText,
          memoryLayout, memoryTitleText, detailLayout, detailTitleText, firstOptionText,
          secondOptionText, thirdOptionText, fourthOptionText, confirmButton, memoryProgress,
          progressLayout, progressTitleText, progressValueText, progressHintText,
          messageRecyclerView, scrollView, footerTitleText, footerHintText);
    }
    // getResourceName turns the saved id into its package:type/entry form for the message; an id
    // with no such resource makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that the layout lacks a view the fields promise as non-null; no
    // partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
