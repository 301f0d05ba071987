/*
 * Binds the item_aiif_interactive_aside layout, a RelativeLayout root that must contain arrow,
 * content and text children, and exposes the arrow and text views as fields. The two-argument
 * inflate inflates the layout unattached, checks the three ids in order, and either builds the
 * binding or logs the first missing id's resource name via Logger2.error and returns null. The
 * three-argument inflate calls that method and then optionally adds the root to parent.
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

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAiifInteractiveAsideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AIIFReadingIconView arrowView;

  @NonNull
  public final TextView textView;

  private ItemAiifInteractiveAsideBinding(@NonNull RelativeLayout rootView,
      @NonNull AIIFReadingIconView arrowView, @NonNull CardLinearLayout contentLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemAiifInteractiveAsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_aiif_interactive_aside, parent, false);
    int id;
    // Left with the id of the first required child view that is missing.
    missingId: {
      // Lookups run arrow, content, text. With content_layout missing, the arrow lookup passes,
      // the log names content_layout, and text_view is never searched.
      id = R.id.arrow_view;
      AIIFReadingIconView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This line is reached only after every lookup returned non-null. The root cast requires a
      // RelativeLayout root element.
      return new ItemAiifInteractiveAsideBinding((RelativeLayout) rootView, arrowView, contentLayout,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * Always inflates unattached through the two-argument overload, then adds the root to parent
   * only when attachToParent is true. When attachToParent is true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static ItemAiifInteractiveAsideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiifInteractiveAsideBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
