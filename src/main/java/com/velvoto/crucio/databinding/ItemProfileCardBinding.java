/*
 * Gives typed access to the item_profile_card layout: a LinearLayout root with a Fresco
 * SimpleDraweeView, a name TextView and a story title TextView. inflate creates the tree, adds it
 * to the parent only when asked, and delegates to bind, which resolves image_view, name_view and
 * story_title_view in that order. If any lookup fails, bind stops at that id, logs its full
 * resource name via Logger2.error and returns null, so a caller never gets a partly filled
 * binding.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemProfileCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView storyTitleView;

  private ItemProfileCardBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView nameView,
      @NonNull TextView storyTitleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameView = nameView;
    this.storyTitleView = storyTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true calls addView on
    // parent, which therefore must not be null.
    View root = inflater.inflate(R.layout.item_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.story_title_view;
      TextView storyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout ties this binding to layouts whose top element is a
      // LinearLayout; another root type throws ClassCastException.
      return new ItemProfileCardBinding((LinearLayout) rootView, imageView, nameView,
          storyTitleView);
    }
    // getResourceName yields a package:type/entry string for the log, naming the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read storyTitleView under the name collectionNameView. */
  @NonNull
  public TextView getCollectionNameView() {
    return storyTitleView;
  }
}
