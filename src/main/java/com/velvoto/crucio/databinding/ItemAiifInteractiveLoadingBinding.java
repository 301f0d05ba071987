/*
 * Inflates the item_aiif_interactive_loading layout and collects its loading indicator, reconnect
 * button and text view. It also requires a content_layout child to be present. Callers use one of
 * the static inflate methods. The two-argument form does the inflation and the ordered lookups,
 * and the three-argument form adds optional attachment to parent. If any of the four ids is
 * absent, its resource name is passed to Logger2.i and null is returned rather than a binding.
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


import com.velvoto.crucio.ui.loading.AiLoadingView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAiifInteractiveLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AiLoadingView loadingView;

  @NonNull
  public final SkyStateButton reconnectView;

  @NonNull
  public final TextView textView;

  /**
   * Only inflate constructs this, and only after content, loading, reconnect and text views were
   * all found.
   */
  private ItemAiifInteractiveLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull CardLinearLayout contentLayout, @NonNull AiLoadingView loadingView,
      @NonNull SkyStateButton reconnectView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.reconnectView = reconnectView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiifInteractiveLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached, with parent supplying only layout parameters, so the three-argument form
    // controls whether the root is added.
    View rootView = inflater.inflate(R.layout.item_aiif_interactive_loading, parent, false);
    int id;
    // The lookup order is content_layout, loading_view, reconnect_view, then text_view. The first
    // one not found breaks out of the block, and the later searches are skipped.
    missingId: {
      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AiLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.reconnect_view;
      SkyStateButton reconnectView = ViewBindings.findChildViewById(rootView, id);
      if (reconnectView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different root element makes this cast throw
      // ClassCastException.
      return new ItemAiifInteractiveLoadingBinding((RelativeLayout) rootView, contentLayout,
          loadingView, reconnectView, textView);
    }
    // id still holds the failed lookup's value, so the logged text names that view. A missing
    // reconnect_view, for example, gives a name ending in id/reconnect_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiifInteractiveLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root joins parent only when attachToParent is true, and it is added as the last child.
    ItemAiifInteractiveLoadingBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
