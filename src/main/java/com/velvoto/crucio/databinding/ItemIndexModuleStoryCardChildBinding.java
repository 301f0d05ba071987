/*
 * Binds the card layout for a single story: a CardConstraintLayout root with nine required
 * children of text, image, card and UniExView types. inflate creates the root from a layout
 * resource and hands it to bind. bind finds every child by id and builds the binding only if all
 * of them are present. If a child is missing, binding ends with a NullPointerException naming that
 * id's resource, and nothing is returned.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleStoryCardChildBinding implements ViewBinding {
  @NonNull
  public final CardConstraintLayout rootView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final ImageView bookmarkView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final CardFrameLayout cover3dWrapper;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView extraView;

  private ItemIndexModuleStoryCardChildBinding(@NonNull CardConstraintLayout rootView,
      @NonNull TextView authorView, @NonNull ImageView badgeView, @NonNull TextView summaryView,
      @NonNull SimpleDraweeView coverView, @NonNull ImageView bookmarkView,
      @NonNull TextView subtitleView, @NonNull CardFrameLayout cover3dWrapper,
      @NonNull TextView titleView, @NonNull UniExView extraView) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.badgeView = badgeView;
    this.summaryView = summaryView;
    this.coverView = coverView;
    this.bookmarkView = bookmarkView;
    this.subtitleView = subtitleView;
    this.cover3dWrapper = cover3dWrapper;
    this.titleView = titleView;
    this.extraView = extraView;
  }

  @Override
  @NonNull
  public CardConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleStoryCardChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here, and attaching happens in the next
    // step. A null parent is therefore valid only with attachToParent false.
    View root = inflater.inflate(2131559209, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryCardChildBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each break out of this labelled block skips the constructor and falls through to the error
    // path, with id still holding the lookup that failed. For example, if authorView is found but
    // badgeView is not, id is badgeView's id when the break runs, and the message names that
    // resource.
    missingId: {
      id = 2131362093;
      TextView authorView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = 2131362620;
      ImageView badgeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = 2131362643;
      TextView summaryView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = 2131363099;
      // Each cast assumes the view under that id has the stated class. A view of another class
      // throws ClassCastException here instead of the missing-view error.
      SimpleDraweeView coverView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131364662;
      ImageView bookmarkView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkView == null) {
        break missingId;
      }

      id = 2131365252;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131365256;
      CardFrameLayout cover3dWrapper = (CardFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cover3dWrapper == null) {
        break missingId;
      }

      id = 2131365304;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131365344;
      UniExView extraView = (UniExView) ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      // This line is reached only after all nine lookups succeed. The root is cast rather than
      // searched, so a root that is not a CardConstraintLayout throws ClassCastException here.
      return new ItemIndexModuleStoryCardChildBinding((CardConstraintLayout) rootView, authorView,
          badgeView, summaryView, coverView, bookmarkView, subtitleView, cover3dWrapper, titleView,
          extraView);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
