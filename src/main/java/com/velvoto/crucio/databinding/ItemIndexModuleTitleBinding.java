/*
 * Gives typed access to a module title row: a RelativeLayout root holding a SkyStateButton and two
 * TextViews. inflate builds the layout, adds it to the parent only when asked, and calls bind.
 * bind looks up the three children in order and throws, naming the id, at the first one that is
 * missing, so a returned binding always has every field set. The getters at the end return
 * stateButton and textView under other names.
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

import li.etc.skywidget.button.SkyStateButton;

public final class ItemIndexModuleTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Exposed to callers as linkButton through getLinkButton.
   */
  @NonNull
  public final SkyStateButton stateButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private ItemIndexModuleTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull SkyStateButton stateButton,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.stateButton = stateButton;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params during inflation; it must be non-null when attachToParent is
   * true, since addView is then called on it.
   */
  @NonNull
  public static ItemIndexModuleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559234, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor call and reaches the exception below with
    // id set to the failing lookup.
    missingId: {
      id = 2131361876;
      SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = 2131362643;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131365304;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here, after the lookups, so a root of the wrong type
      // fails only once all three children were found.
      return new ItemIndexModuleTitleBinding((RelativeLayout) rootView, stateButton,
          textView, textView2);
    }
    // If only textView2 is missing, for example, the first two lookups pass and id holds
    // textView2's id, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read stateButton under the name linkButton. */
  @NonNull
  public SkyStateButton getLinkButton() {
    return stateButton;
  }

  /** Callers read textView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return textView;
  }
}
