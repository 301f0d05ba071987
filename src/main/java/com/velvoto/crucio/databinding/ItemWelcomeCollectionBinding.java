/*
 * Gives typed access to the item_welcome_collection layout: an author list container, avatar list
 * text and view, description, image, tag and title under a CardRelativeLayout root. inflate
 * resolves the seven children one after another, and the first absent id aborts the sequence
 * through the labeled block. That id's resource name is logged and null is returned. Otherwise
 * every public field is populated.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemWelcomeCollectionBinding implements ViewBinding {
  public final CardRelativeLayout rootView;

  public final LinearLayout authorListLayout;

  public final TextView avatarListText;

  public final AvatarListLayout2 avatarListView;

  public final TextView descView;

  public final SimpleDraweeView imageView;

  public final TextView tagView;

  public final TextView titleView;

  private ItemWelcomeCollectionBinding(CardRelativeLayout rootView,
      LinearLayout authorListLayout, TextView avatarListText,
      AvatarListLayout2 avatarListView, TextView descView,
      SimpleDraweeView imageView, TextView tagView, TextView titleView) {
    this.rootView = rootView;
    this.authorListLayout = authorListLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.descView = descView;
    this.imageView = imageView;
    this.tagView = tagView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemWelcomeCollectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent is used only to build layout params; the inflated view is not added to it.
    View root = inflater.inflate(R.layout.item_welcome_collection, parent, false);
    // Shared across the block and the error path so the failing id survives the break.
    int id;
    missingId: {
      id = R.id.author_list_layout;
      LinearLayout authorListLayout = ViewBindings.findChildViewById(root, id);
      if (authorListLayout == null) {
        break missingId;
      }

      id = R.id.avatar_list_text;
      TextView avatarListText = ViewBindings.findChildViewById(root, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      // avatar_list_view must resolve to an AvatarListLayout2. findChildViewById returns the found
      // view as the requested type, so a different view class under this id would fail at runtime.
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(root, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TextView tagView = ViewBindings.findChildViewById(root, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // The layout's root element must be a CardRelativeLayout, or this cast throws
      // ClassCastException.
      return new ItemWelcomeCollectionBinding((CardRelativeLayout) root, authorListLayout,
          avatarListText, avatarListView, descView, imageView, tagView, titleView);
    }
    // For example, if image_view is absent, the first four lookups succeed, id stays at
    // R.id.image_view, and that name is logged before null is returned.
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id))
    );
    return null;
  }
}
