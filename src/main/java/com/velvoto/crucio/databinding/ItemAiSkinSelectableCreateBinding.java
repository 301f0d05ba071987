/*
 * Wraps one list-item view whose FrameLayout root holds a single required card. inflate builds the
 * view detached, optionally adds it to the parent, and passes it to bind. bind finds the card, or
 * throws a NullPointerException naming the id when the card is absent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemAiSkinSelectableCreateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardFrameLayout content;

  private ItemAiSkinSelectableCreateBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiSkinSelectableCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is stored as content but looked up under the content_layout id.
      id = R.id.content_layout;
      CardFrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new ItemAiSkinSelectableCreateBinding((FrameLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemAiSkinSelectableCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters while the
    // view stays detached. Attaching happens only below, and then parent must not be null despite
    // its annotation.
    View root = inflater.inflate(R.layout.item_ai_skin_selectable_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
