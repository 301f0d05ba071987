/*
 * Binds item_milerex_benefit_intro. inflate builds the tree detached from parent, then finds a
 * card layout, a description, an image, a title and an expandable content view, in that order. It
 * returns a binding only when all five exist; otherwise it logs the first missing id's resource
 * name and returns null. The three-argument inflate calls it and can add the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardLinearLayout;

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

/**
 * Binding for item_milerex_benefit_intro. Instances come only from inflate, and the root must be
 * a FrameLayout.
 */
public final class ItemMilerexBenefitIntroBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final CardLinearLayout cardLayout;

  public final TextView descView;

  public final ImageView imageView;

  public final TextView titleView;

  public final ExpandableTextView contentView;

  private ItemMilerexBenefitIntroBinding(FrameLayout rootView,
      CardLinearLayout cardLayout, TextView descView,
      ImageView imageView, TextView titleView, ExpandableTextView contentView) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.descView = descView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.contentView = contentView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMilerexBenefitIntroBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent supplies layout params only; the root stays detached until the caller or the
    // overload adds it.
    View rootView = inflater.inflate(R.layout.item_milerex_benefit_intro, parent, false);
    int id;
    missingId: {
      // If card_layout is present but desc_view is absent, the block exits with id equal to
      // R.id.desc_view and the last three ids are never searched.
      id = R.id.card_layout;
      CardLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step and runs only after all five lookups pass.
      return new ItemMilerexBenefitIntroBinding((FrameLayout) rootView, cardLayout, descView,
          imageView, titleView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers receive null rather than an exception when any of the five views is missing.
    return null;
  }

  /**
   * With attachToParent false this returns exactly what the two-argument inflate does; with true
   * the root is also appended to parent through addView.
   */
  public static ItemMilerexBenefitIntroBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemMilerexBenefitIntroBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
