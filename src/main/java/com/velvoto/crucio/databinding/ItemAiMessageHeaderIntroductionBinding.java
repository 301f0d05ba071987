/*
 * Binds a RelativeLayout-rooted row layout to typed references for its card container, its text
 * view and its preview image, so callers use fields instead of repeated id lookups. Callers either
 * call inflate, which builds the view tree and hands it to bind, or call bind on a tree they
 * already hold. bind checks the three children in order and fails on the first one that is
 * missing. The two getters at the end return the same objects as the public fields.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemAiMessageHeaderIntroductionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SkyStateImageView previewView;

  private ItemAiMessageHeaderIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull TextView textView, @NonNull SkyStateImageView previewView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageHeaderIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the new root rather than parent,
    // while parent still supplies layout params. When attachToParent is true, parent must be
    // non-null because it is added to directly.
    View root = inflater.inflate(2131559068, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageHeaderIntroductionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131365401;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.preview_view;
      SkyStateImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemAiMessageHeaderIntroductionBinding((RelativeLayout) rootView, contentLayout,
          textView, previewView);
    }
    // id still holds the value set just before the failing lookup. For example, if contentLayout
    // was found but textView is absent, the message names the text view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read textView under the name introductionView. */
  @NonNull
  public TextView getIntroductionView() {
    return textView;
  }

  /** Callers read contentLayout under the name introductionLayout. */
  @NonNull
  public CardFrameLayout getIntroductionLayout() {
    return contentLayout;
  }
}
