package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class ItemDialogLoadingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatImageView introductionIconView;

  public final LinearLayout introductionLayout;

  public final TextView introductionView;

  /**
   * Also exposed through getLoadingView, so both names refer to one LoadingView.
   */
  public final LoadingView progressBar;

  public final TextView storyCopyrightView;

  public final TextView titleView;

  private ItemDialogLoadingBinding(LinearLayout rootView,
      AppCompatImageView introductionIconView,
      LinearLayout introductionLayout, TextView introductionView,
      LoadingView progressBar, TextView storyCopyrightView, TextView titleView) {
    this.rootView = rootView;
    this.introductionIconView = introductionIconView;
    this.introductionLayout = introductionLayout;
    this.introductionView = introductionView;
    this.progressBar = progressBar;
    this.storyCopyrightView = storyCopyrightView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflated unattached; the parent contributes layout params, and attaching is left to the
    // three-argument overload or the caller.
    View rootView = inflater.inflate(R.layout.item_dialog_loading, parent, false);
    // On a break this is the failed id; e.g. with story_copyright_view absent, four lookups
    // succeed and the message names story_copyright_view.
    int id;
    missingId: {
      id = R.id.introduction_icon_view;
      AppCompatImageView introductionIconView = ViewBindings.findChildViewById(rootView, id);
      if (introductionIconView == null) {
        break missingId;
      }

      id = R.id.introduction_layout;
      LinearLayout introductionLayout = ViewBindings.findChildViewById(rootView, id);
      if (introductionLayout == null) {
        break missingId;
      }

      id = R.id.introduction_view;
      TextView introductionView = ViewBindings.findChildViewById(rootView, id);
      if (introductionView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LoadingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.story_copyright_view;
      TextView storyCopyrightView = ViewBindings.findChildViewById(rootView, id);
      if (storyCopyrightView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; reached only when none of the six
      // lookups broke out.
      return new ItemDialogLoadingBinding((LinearLayout) rootView, introductionIconView,
          introductionLayout, introductionView, progressBar, storyCopyrightView, titleView);
    }
    // Resolves the integer id to its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  public static ItemDialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Building first means the root is added only after all children were bound.
    ItemDialogLoadingBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // addView appends the root as the parent's last child.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read progressBar under the name loadingView. */
  public LoadingView getLoadingView() {
    return progressBar;
  }

  /** Callers read introductionIconView under the name loadingIcon. */
  public AppCompatImageView getLoadingIcon() {
    // getLoadingIcon, getSummaryIconView and getIconView all return this one introductionIconView.
    return introductionIconView;
  }

  /** Callers read introductionLayout under the name summaryLayout. */
  @NonNull
  public LinearLayout getSummaryLayout() {
    // The annotation relies on inflate constructing a binding only after every lookup found a
    // view.
    return introductionLayout;
  }

  /** Callers read introductionView under the name summaryView. */
  @NonNull
  public TextView getSummaryView() {
    return introductionView;
  }

  /** Callers read introductionIconView under the name summaryIconView. */
  @NonNull
  public AppCompatImageView getSummaryIconView() {
    return introductionIconView;
  }

  /** Callers read introductionLayout under the name introLayout. */
  @NonNull
  public LinearLayout getIntroLayout() {
    return introductionLayout;
  }

  /** Callers read introductionView under the name introTextView. */
  @NonNull
  public TextView getIntroTextView() {
    return introductionView;
  }

  /** Callers read introductionIconView under the name iconView. */
  @NonNull
  public AppCompatImageView getIconView() {
    return introductionIconView;
  }
}
