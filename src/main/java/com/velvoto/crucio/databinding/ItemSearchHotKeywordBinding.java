/*
 * Binds item_search_hot_keyword, a RelativeLayout root with a SimpleDraweeView image and a
 * TextView. inflate inflates without attaching, finds image_view then text_view, and returns null
 * after logging the first missing one.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemSearchHotKeywordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed SimpleDraweeView here. ItemSearchHistoryBinding binds the same image_view id as an
   * AppCompatImageView, which works because ids are looked up only within each inflated tree.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView textView;

  private ItemSearchHotKeywordBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemSearchHotKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, the root is returned detached, and parent only shapes its layout
    // params.
    View rootView = inflater.inflate(R.layout.item_search_hot_keyword, parent, false);
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This cast requires the layout root to be a RelativeLayout.
      return new ItemSearchHotKeywordBinding((RelativeLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
