/*
 * Binds a FrameLayout-rooted layout holding two TextViews. Here the lookups live in bind, which
 * can wrap any already-inflated view, and both inflate overloads end up calling it. The
 * one-argument form passes no parent and no attachment. The getters expose the same two fields
 * under other names, and getTitleView and getTitle return the same view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemMomentEditorRecommendSessionBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView moreView;

  public final TextView textView;

  private ItemMomentEditorRecommendSessionBinding(FrameLayout rootView,
      TextView moreView, TextView textView) {
    this.rootView = rootView;
    this.moreView = moreView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up more and then text_view under rootView. The first null breaks out with id naming that
   * view, which is logged before returning null.
   */
  public static ItemMomentEditorRecommendSessionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.more;
      TextView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemMomentEditorRecommendSessionBinding((FrameLayout) rootView, moreView, textView);
    }
    Logger2.i("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return null;
  }

  /** Callers read moreView under the name more. */
  public TextView getMore() {
    return moreView;
  }

  /** Callers read textView under the name titleView. */
  public TextView getTitleView() {
    return textView;
  }

  /** Callers read textView under the name title. */
  public TextView getTitle() {
    return textView;
  }

  @NonNull
  public static ItemMomentEditorRecommendSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated without layout params generated from a
    // parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentEditorRecommendSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_editor_recommend_session, parent, false);
    // The root is added to parent before bind runs, so attaching does not depend on bind finding
    // both children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
